package com.branerio.integrator.xml;

import com.branerio.integrator.internal.helper.ConversionManager;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * <b>Purpose</b>: The descriptor of a class whose rows are kept as XML documents. A row is an
 * element named by the root element name, holding one child element per field, named by the
 * field: a plain value is the element's text; a nested row (an SDK aggregate) is an element
 * holding the nested row's fields; nested rows and collections of plain values are elements
 * holding one element per entry.
 * <p>
 * The root element name plays the part of the table name (the XML store keeps each root element
 * name's rows together) and the primary key element the part of the primary key field.
 * A field with a null value is left out of the element, so a missing element reads as null.
 */
public class XMLDescriptor extends Descriptor {
    protected String rootElementName;

    /**
     * The descriptor's queries run the XML data store's own calls.
     */
    public XMLDescriptor() {
        super();
        // There is one call for every kind of query. Each call takes the descriptor from its query
        // when it runs.
        getQueryManager().setInsertCall(new XMLCall(XMLCall.INSERT));
        getQueryManager().setUpdateCall(new XMLCall(XMLCall.UPDATE));
        getQueryManager().setDeleteCall(new XMLCall(XMLCall.DELETE));
        getQueryManager().setReadObjectCall(new XMLCall(XMLCall.READ_OBJECT));
        getQueryManager().setReadAllCall(new XMLCall(XMLCall.READ_ALL));
        getQueryManager().setDoesExistCall(new XMLCall(XMLCall.DOES_EXIST));
    }

    public String getRootElementName() {
        return rootElementName;
    }

    /**
     * The name of the element of a row; it is also the table name of the descriptor.
     */
    public void setRootElementName(String rootElementName) {
        this.rootElementName = rootElementName;
        // The root element name is also the table name, so the two never differ.
        setTableName(rootElementName);
    }

    /**
     * The element holding the primary key: the descriptor's primary key field.
     */
    public void setPrimaryKeyElementName(String primaryKeyElementName) {
        // No separate element name is kept: the element is the primary key field itself, and
        // XMLCall names a row's document by it.
        setPrimaryKeyFieldName(primaryKeyElementName);
    }

    // ------------------------------------------------------------------ nested rows

    /**
     * Return the element of the row: named by the root element name, with a child element per
     * field that has a value.
     */
    public Object buildFieldValueFromNestedRow(DatabaseRow nestedRow, Session session) {
        // Each row is built in a new document. appendValue and appendChildren import nodes into
        // the parent's document, because DOM lets a node join only the tree of the document that
        // owns it.
        Document document = newDocument();
        Element element = document.createElement(getRootElementName());
        for (Enumeration fields = nestedRow.getFields().elements(); fields.hasMoreElements();) {
            DatabaseField field = (DatabaseField)fields.nextElement();
            // A null value adds no element, so it reads back as a missing field.
            appendValue(element, field.getName(), nestedRow.get(field));
        }
        return element;
    }

    /**
     * Return the elements of the rows; with a structure name, one element of that name holding
     * them.
     */
    public Object buildFieldValueFromNestedRows(Vector nestedRows, String structureName, Session session) {
        Vector elements = new Vector(nestedRows.size());
        for (Enumeration rows = nestedRows.elements(); rows.hasMoreElements();) {
            elements.addElement(buildFieldValueFromNestedRow((DatabaseRow)rows.nextElement(), session));
        }
        // Without a structure name, the elements come back as a Vector for the caller to place.
        if ((structureName == null) || (structureName.length() == 0)) {
            return elements;
        }
        Element structure = newDocument().createElement(structureName);
        appendChildren(structure, elements);
        return structure;
    }

    /**
     * Return the row of the element: each child element is a field; its value is the child
     * element itself when it holds elements, else its text. A value that is not an element (an
     * empty element read back as text) gives an empty row.
     */
    public DatabaseRow buildNestedRowFromFieldValue(Object fieldValue) {
        DatabaseRow row = new DatabaseRow();
        // An empty element is read back as its text, an empty string, so it gives a row with no
        // fields.
        if (!(fieldValue instanceof Element)) {
            return row;
        }
        Vector children = childElements((Element)fieldValue);
        for (Enumeration elements = children.elements(); elements.hasMoreElements();) {
            Element child = (Element)elements.nextElement();
            // A child with no child elements is a plain value read as its text, so a name element
            // holding Ann gives Ann. A child holding elements stays an element for a nested row or
            // collection to read. Values therefore come back as text whatever they were when
            // written.
            Object value = childElements(child).isEmpty() ? (Object)child.getTextContent() : (Object)child;
            row.put(new DatabaseField(child.getNodeName()), value);
        }
        return row;
    }

    /**
     * Return the rows of the value: the rows of each element of a Vector, or of each child
     * element of an element.
     */
    public Vector buildNestedRowsFromFieldValue(Object fieldValue, Session session) {
        Vector elements = elementsOf(fieldValue);
        Vector rows = new Vector(elements.size());
        for (Enumeration enumtr = elements.elements(); enumtr.hasMoreElements();) {
            rows.addElement(buildNestedRowFromFieldValue(enumtr.nextElement()));
        }
        return rows;
    }

    /**
     * Return one element per value, named by the element data type name, holding the value's
     * text.
     */
    public Object buildFieldValueFromDirectValues(Vector values, String elementDataTypeName, Session session) {
        Document document = newDocument();
        Vector elements = new Vector(values.size());
        for (Enumeration enumtr = values.elements(); enumtr.hasMoreElements();) {
            Element element = document.createElement(elementDataTypeName);
            element.setTextContent(textOf(enumtr.nextElement()));
            elements.addElement(element);
        }
        return elements;
    }

    /**
     * Return the texts of the elements of the value (a Vector of elements, or an element holding
     * them), in order.
     */
    public Vector buildDirectValuesFromFieldValue(Object fieldValue, String elementDataTypeName, Session session) {
        Vector elements = elementsOf(fieldValue);
        Vector values = new Vector(elements.size());
        for (Enumeration enumtr = elements.elements(); enumtr.hasMoreElements();) {
            Element element = (Element)enumtr.nextElement();
            // With an element data type name, children of another name are skipped; a null name
            // takes them all.
            if ((elementDataTypeName == null) || elementDataTypeName.equals(element.getNodeName())) {
                values.addElement(element.getTextContent());
            }
        }
        return values;
    }

    // ------------------------------------------------------------------ documents

    /**
     * Write the row as an XML document of its root element.
     */
    public void writeRow(DatabaseRow row, Writer writer, Session session) throws XMLDataStoreException {
        Element element = (Element)buildFieldValueFromNestedRow(row, session);
        Document document = element.getOwnerDocument();
        // createElement does not attach the element. Appending it makes it the document's root,
        // which is what the transform writes out.
        document.appendChild(element);
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Indenting adds whitespace text between elements. This does not disturb reading,
            // because childElements keeps only element nodes.
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(document), new StreamResult(writer));
            // The writer is only flushed here; the caller closes it.
            writer.flush();
        } catch (TransformerException exception) {
            throw XMLDataStoreException.invalidXML(exception);
        } catch (IOException exception) {
            throw XMLDataStoreException.ioException(exception);
        }
    }

    /**
     * Read the row of an XML document written by writeRow.
     */
    public DatabaseRow readRow(Reader reader) throws XMLDataStoreException {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(reader));
            // The document element is the row's element, and its name is not checked against the
            // root element name.
            return buildNestedRowFromFieldValue(document.getDocumentElement());
        } catch (ParserConfigurationException exception) {
            throw XMLDataStoreException.invalidXML(exception);
        } catch (SAXException exception) {
            throw XMLDataStoreException.invalidXML(exception);
        } catch (IOException exception) {
            throw XMLDataStoreException.ioException(exception);
        }
    }

    // ------------------------------------------------------------------ helpers

    protected Document newDocument() {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException exception) {
            // newDocument declares no exception, so this exception is unchecked and carries the
            // parser configuration failure.
            throw XMLDataStoreException.invalidXML(exception);
        }
    }

    /**
     * Append the element of a field: an element value gives its children (a nested row), a
     * Vector its entries (nested rows or plain values), anything else its text; null nothing.
     */
    protected void appendValue(Element parent, String name, Object value) {
        if (value == null) {
            return;
        }
        Document document = parent.getOwnerDocument();
        Element child = document.createElement(name);
        // An element value gives its children, not itself: the field's name replaces the element's
        // own name. Every child node, text included, is copied deep into this document.
        if (value instanceof Element) {
            NodeList nodes = ((Element)value).getChildNodes();
            for (int index = 0; index < nodes.getLength(); index++) {
                child.appendChild(document.importNode(nodes.item(index), true));
            }
        } else if (value instanceof Vector) {
            appendChildren(child, (Vector)value);
        } else {
            child.setTextContent(textOf(value));
        }
        parent.appendChild(child);
    }

    protected void appendChildren(Element parent, Vector elements) {
        Document document = parent.getOwnerDocument();
        for (Enumeration enumtr = elements.elements(); enumtr.hasMoreElements();) {
            Object entry = enumtr.nextElement();
            if (entry instanceof Node) {
                parent.appendChild(document.importNode((Node)entry, true));
            } else {
                // A plain entry gets an element named value.
                appendValue(parent, "value", entry);
            }
        }
    }

    protected Vector childElements(Element element) {
        Vector children = new Vector();
        NodeList nodes = element.getChildNodes();
        for (int index = 0; index < nodes.getLength(); index++) {
            if (nodes.item(index).getNodeType() == Node.ELEMENT_NODE) {
                children.addElement(nodes.item(index));
            }
        }
        return children;
    }

    /** The elements of a field value: a Vector's, or an element's child elements. */
    protected Vector elementsOf(Object fieldValue) {
        if (fieldValue instanceof Vector) {
            return (Vector)fieldValue;
        }
        if (fieldValue instanceof Element) {
            return childElements((Element)fieldValue);
        }
        // Anything else, such as null or the empty text of an empty element, has no elements. For
        // example, an empty tables element reads back as an empty Vector.
        return new Vector();
    }

    protected String textOf(Object value) {
        // Every value is written as its String form from the default ConversionManager.
        return (String)ConversionManager.getDefaultManager().convertObject(value, ConversionManager.STRING);
    }
}
