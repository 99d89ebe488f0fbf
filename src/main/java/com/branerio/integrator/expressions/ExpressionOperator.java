/*
 * Keeps each SQL operator and function as a selector number with the strings printed around its
 * arguments, in a table shared by all expressions and filled on first use. Expression nodes fetch
 * an operator by selector. They then either print it through printDuo or printCollection, or
 * evaluate it in memory: doesRelationConform handles comparisons and applyFunction handles
 * functions. Both of those rely on compare for ordering. addOperator replaces the entry for a
 * selector, so the latest registration is what every later lookup gets.
 */
package com.branerio.integrator.expressions;

import com.branerio.integrator.internal.expressions.ExpressionSQLPrinter;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * An operator of an expression, known by its selector number, with the strings printed around
 * its arguments in SQL and the in-memory comparison it stands for. A platform may register its
 * own operator under the same selector to print it otherwise.
 */
public class ExpressionOperator implements Serializable {
    public static final int And = 1;
    public static final int Or = 2;
    public static final int Not = 3;
    public static final int Equal = 4;
    public static final int NotEqual = 5;
    public static final int LessThan = 7;
    public static final int LessThanEqual = 8;
    public static final int GreaterThan = 9;
    public static final int GreaterThanEqual = 10;
    public static final int Like = 11;
    public static final int IsNull = 12;
    public static final int NotNull = 13;
    public static final int Concat = 31;
    public static final int Substring = 37;
    public static final int Length = 38;
    public static final int Abs = 62;
    public static final int Sqrt = 63;
    public static final int Locate = 64;

    /**
     * Maps each selector, as an Integer, to its operator; it is null until getAllOperators builds
     * it, and is then shared by every caller.
     */
    protected static Hashtable allOperators;

    /**
     * The key the operator is registered under, and the value each switch in this class dispatches
     * on.
     */
    protected int selector;
    /**
     * The strings printed around the arguments. A binary operator has one, and a postfix operator
     * has two. A function has its name with the opening parenthesis, one separator per further
     * argument, and the closing parenthesis.
     */
    protected String[] databaseStrings;
    /**
     * isPrefix makes printCollection print the strings as a function call. isBinaryOperator, true
     * by default, lets printDuo print a second operand; postfix and function operators skip it.
     */
    protected boolean isPrefix = false;
    protected boolean isBinaryOperator = true;

    public ExpressionOperator() {
        super();
    }

    public ExpressionOperator(int selector, Vector newDatabaseStrings) {
        this.selector = selector;
        setDatabaseStrings(newDatabaseStrings);
    }

    /**
     * A single string with a space on each side, so printDuo prints, for example, NAME = value,
     * with no second string.
     */
    protected static ExpressionOperator binary(int selector, String operatorString) {
        Vector strings = new Vector(2);
        strings.addElement(" " + operatorString + " ");
        return new ExpressionOperator(selector, strings);
    }

    /**
     * The empty first string puts the operator text in the second slot, which printDuo prints
     * after the single operand: NAME IS NULL.
     */
    protected static ExpressionOperator postfix(int selector, String operatorString) {
        Vector strings = new Vector(2);
        strings.addElement("");
        strings.addElement(" " + operatorString);
        ExpressionOperator operator = new ExpressionOperator(selector, strings);
        operator.isBinaryOperator = false;
        return operator;
    }

    /**
     * Build an operator printed as a function of its arguments: NAME(first, second ...).
     */
    protected static ExpressionOperator function(int selector, String name, int numberOfArguments) {
        // For SUBSTRING with 3 arguments this builds four strings: SUBSTRING(, two separators, and
        // the closing parenthesis.
        Vector strings = new Vector(numberOfArguments + 1);
        strings.addElement(name + "(");
        for (int index = 1; index < numberOfArguments; index++) {
            strings.addElement(", ");
        }
        strings.addElement(")");
        ExpressionOperator operator = new ExpressionOperator(selector, strings);
        operator.isPrefix = true;
        operator.isBinaryOperator = false;
        return operator;
    }

    /**
     * Return the operator registered for the selector.
     */
    public static ExpressionOperator getOperator(int selector) {
        // Returns null for a selector nothing is registered under.
        return (ExpressionOperator)getAllOperators().get(new Integer(selector));
    }

    public static synchronized Hashtable getAllOperators() {
        // The table is assigned before filling because addOperator calls back into this method. On
        // the same thread the lock is re-entered and the partly filled table is returned, instead
        // of the call recursing.
        if (allOperators == null) {
            allOperators = new Hashtable();
            addOperator(binary(And, "AND"));
            addOperator(binary(Or, "OR"));
            addOperator(binary(Equal, "="));
            addOperator(binary(NotEqual, "<>"));
            addOperator(binary(LessThan, "<"));
            addOperator(binary(LessThanEqual, "<="));
            addOperator(binary(GreaterThan, ">"));
            addOperator(binary(GreaterThanEqual, ">="));
            addOperator(binary(Like, "LIKE"));
            addOperator(postfix(IsNull, "IS NULL"));
            addOperator(postfix(NotNull, "IS NOT NULL"));
            addOperator(simpleLogicalNoParens(Concat, "||"));
            addOperator(function(Not, "NOT ", 1));
            addOperator(function(Substring, "SUBSTRING", 3));
            addOperator(function(Length, "LENGTH", 1));
            addOperator(function(Abs, "ABS", 1));
            addOperator(function(Sqrt, "SQRT", 1));
            addOperator(function(Locate, "LOCATE", 3));
        }
        return allOperators;
    }

    public static void addOperator(ExpressionOperator operator) {
        getAllOperators().put(new Integer(operator.getSelector()), operator);
    }

    /**
     * Build an operator printed between its two arguments, with no parentheses.
     */
    public static ExpressionOperator simpleLogicalNoParens(int selector, String databaseName) {
        return binary(selector, databaseName);
    }

    /**
     * Compare the two values in memory as the operator does in SQL.
     */
    public boolean doesRelationConform(Object left, Object right) {
        // IsNull, NotNull, Equal and NotEqual are settled before the null check so that null can
        // take part. Equal of null and null is true, and NotEqual of null and 5 is true.
        switch (getSelector()) {
            case IsNull:
                return left == null;
            case NotNull:
                return left != null;
            case Equal:
                return compare(left, right) == 0;
            case NotEqual:
                return compare(left, right) != 0;
            default:
                break;
        }
        // Any ordering or LIKE test with a null on either side is false.
        if ((left == null) || (right == null)) {
            return false;
        }
        int result = compare(left, right);
        switch (getSelector()) {
            case LessThan:
                return result < 0;
            case LessThanEqual:
                return result <= 0;
            case GreaterThan:
                return result > 0;
            case GreaterThanEqual:
                return result >= 0;
            case Like:
                // The LIKE pattern becomes a regular expression with every other character quoted.
                // For example, Sm_th% becomes S, m, any one character, t, h, then any characters.
                // matches needs the whole string to fit, so Smithson conforms and ASmith does not.
                StringBuffer pattern = new StringBuffer();
                String likeString = right.toString();
                for (int index = 0; index < likeString.length(); index++) {
                    char character = likeString.charAt(index);
                    if (character == '%') {
                        pattern.append(".*");
                    } else if (character == '_') {
                        pattern.append(".");
                    } else {
                        pattern.append(Pattern.quote(String.valueOf(character)));
                    }
                }
                return left.toString().matches(pattern.toString());
            default:
                return false;
        }
    }

    /**
     * Return the value of the function (or of the concatenation) of the values in memory, as the
     * database gives it; a null value gives null.
     */
    public Object applyFunction(Object source, Vector arguments) {
        // Not is answered first: null stays null, TRUE gives FALSE, and any other value gives
        // TRUE.
        if (getSelector() == Not) {
            return (source == null) ? null : Boolean.valueOf(!Boolean.TRUE.equals(source));
        }
        // Any null operand makes the result null, as SQL functions do.
        if ((source == null) || arguments.contains(null)) {
            return null;
        }
        switch (getSelector()) {
            case Concat:
                return source.toString() + arguments.elementAt(0);
            case Substring:
                // Converts the 1-based start to 0-based and clips the end to the string length.
                // Smith with start 2 and length 3 gives indexes 1 to 4, which is mit. A start past
                // the end makes both bounds the length, which gives an empty string.
                int start = ((Number)arguments.elementAt(0)).intValue() - 1;
                int end = Math.min(source.toString().length(), start + ((Number)arguments.elementAt(1)).intValue());
                return source.toString().substring(Math.min(start, end), end);
            case Length:
                return Integer.valueOf(source.toString().length());
            case Abs:
                // Integer and Long keep their own type; any other number comes back as a Double.
                if ((source instanceof Integer) || (source instanceof Long)) {
                    long value = Math.abs(((Number)source).longValue());
                    return (source instanceof Integer) ? (Object)Integer.valueOf((int)value) : (Object)Long.valueOf(value);
                }
                return Double.valueOf(Math.abs(((Number)source).doubleValue()));
            case Sqrt:
                return Double.valueOf(Math.sqrt(((Number)source).doubleValue()));
            case Locate:
                // The first argument is the string searched, and the source is what is searched
                // for. The index is shifted to 1-based, so mi in Smith gives 2 and a miss gives 0.
                // A start position of 3 begins the search at index 2.
                return Integer.valueOf(arguments.elementAt(0).toString().indexOf(source.toString(), (arguments.size() > 1) ? ((Number)arguments.elementAt(1)).intValue() - 1 : 0) + 1);
            default:
                return null;
        }
    }

    /**
     * Order two values: numbers by value, comparables by their order, others equal only when
     * equal. Null equals only null.
     */
    protected int compare(Object left, Object right) {
        // Identity is checked first, so two nulls are equal; a single null is never equal to a
        // value.
        if (left == right) {
            return 0;
        }
        if ((left == null) || (right == null)) {
            return -1;
        }
        if ((left instanceof Number) && (right instanceof Number)) {
            // Numbers are compared as doubles, so Integer 5 and Long 5 are equal.
            return Double.compare(((Number)left).doubleValue(), ((Number)right).doubleValue());
        }
        // Only comparables of the same class are ordered by compareTo; any other pair gives only 0
        // or -1.
        if ((left instanceof Comparable) && (left.getClass() == right.getClass())) {
            return ((Comparable)left).compareTo(right);
        }
        return left.equals(right) ? 0 : -1;
    }

    public String[] getDatabaseStrings() {
        return databaseStrings;
    }

    public int getSelector() {
        return selector;
    }

    public boolean isBinaryOperator() {
        return isBinaryOperator;
    }

    /**
     * Print the operator with its arguments; a binary operator goes between them, others after
     * their single argument.
     */
    public void printDuo(Expression first, Expression second, ExpressionSQLPrinter printer) {
        // The null checks let isNull print with no second operand.
        if (first != null) {
            first.printSQL(printer);
        }
        printer.printString(getDatabaseStrings()[0]);
        if ((second != null) && isBinaryOperator()) {
            second.printSQL(printer);
        }
        // Only postfix operators have a second string, printed after the operand.
        if (getDatabaseStrings().length > 1) {
            printer.printString(getDatabaseStrings()[1]);
        }
    }

    /**
     * Print the operator with its arguments: a function around them (closed by its last string
     * when it is given fewer arguments than it takes), a binary operator between them, in
     * parentheses.
     */
    public void printCollection(Vector items, ExpressionSQLPrinter printer) {
        // A collection that is not a function is wrapped in parentheses with the operator between
        // items: (A AND B AND C).
        if (!isPrefix) {
            printer.printString("(");
        }
        for (int index = 0; index < items.size(); index++) {
            if (isPrefix || (index > 0)) {
                // A function prints its string at each item's index before that item. So LOCATE
                // given two items prints LOCATE(A, B, and the last string then closes it, skipping
                // the unused separator.
                printer.printString(getDatabaseStrings()[isPrefix ? index : 0]);
            }
            ((Expression)items.elementAt(index)).printSQL(printer);
        }
        printer.printString(isPrefix ? getDatabaseStrings()[getDatabaseStrings().length - 1] : ")");
    }

    public void setDatabaseStrings(Vector strings) {
        // Copies the strings into an array, so later changes to the vector do not reach the
        // operator.
        this.databaseStrings = new String[strings.size()];
        for (int index = 0; index < strings.size(); index++) {
            this.databaseStrings[index] = (String)strings.elementAt(index);
        }
    }

    public String toString() {
        // For a function this shows the name with its parenthesis; for a postfix operator the
        // first string is empty.
        return "Operator " + getDatabaseStrings()[0].trim();
    }
}
