/*
 * Stand-in for the VisiBroker ORB that the Inprise Application Server binds under java:comp/ORB,
 * as far as a transactional component uses it: its initial reference "TransactionCurrent" is the
 * ITS Current, here the OTS stand-in (LocalTransactionCurrent). It brokers no remote requests:
 * every other ORB operation raises NO_IMPLEMENT.
 */
package standin.transaction;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.ORBPackage.InvalidName;

/**
 * Hands out the Current given to the constructor as the one initial reference, answers other names
 * with InvalidName, and makes every request, TypeCode, Any and stream operation throw NO_IMPLEMENT
 * through notBrokered.
 */
public class LocalTransactionServiceORB extends org.omg.CORBA.ORB {
	protected LocalTransactionCurrent transactionCurrent;

	public LocalTransactionServiceORB(LocalTransactionCurrent transactionCurrent) {
		this.transactionCurrent = transactionCurrent;
	}

	public String[] list_initial_services() {
		return new String[] { "TransactionCurrent" };
	}

	public org.omg.CORBA.Object resolve_initial_references(String objectName) throws InvalidName {
		if ("TransactionCurrent".equals(objectName)) {
			return transactionCurrent;
		}
		throw new InvalidName(objectName);
	}

	protected static NO_IMPLEMENT notBrokered() {
		return new NO_IMPLEMENT("This ORB only resolves the TransactionCurrent.");
	}

	/**
	 * ORB.init passes its arguments and properties here for the ORB to configure itself; this stub
	 * ignores both, so no ORB property takes effect.
	 */
	protected void set_parameters(String[] args, java.util.Properties props) {
	}

	protected void set_parameters(java.applet.Applet app, java.util.Properties props) {
	}

	public String object_to_string(org.omg.CORBA.Object object) { throw notBrokered(); }
	public org.omg.CORBA.Object string_to_object(String ior) { throw notBrokered(); }
	public org.omg.CORBA.NVList create_list(int count) { throw notBrokered(); }
	public org.omg.CORBA.NamedValue create_named_value(String name, org.omg.CORBA.Any value, int flags) { throw notBrokered(); }
	public org.omg.CORBA.ExceptionList create_exception_list() { throw notBrokered(); }
	public org.omg.CORBA.ContextList create_context_list() { throw notBrokered(); }
	public org.omg.CORBA.Context get_default_context() { throw notBrokered(); }
	public org.omg.CORBA.Environment create_environment() { throw notBrokered(); }
	public org.omg.CORBA.portable.OutputStream create_output_stream() { throw notBrokered(); }
	public void send_multiple_requests_oneway(org.omg.CORBA.Request[] requests) { throw notBrokered(); }
	public void send_multiple_requests_deferred(org.omg.CORBA.Request[] requests) { throw notBrokered(); }
	public boolean poll_next_response() { throw notBrokered(); }
	public org.omg.CORBA.Request get_next_response() { throw notBrokered(); }
	public org.omg.CORBA.TypeCode get_primitive_tc(org.omg.CORBA.TCKind kind) { throw notBrokered(); }
	public org.omg.CORBA.TypeCode create_struct_tc(String id, String name, org.omg.CORBA.StructMember[] members) { throw notBrokered(); }
	public org.omg.CORBA.TypeCode create_union_tc(String id, String name, org.omg.CORBA.TypeCode discriminator, org.omg.CORBA.UnionMember[] members) { throw notBrokered(); }
	public org.omg.CORBA.TypeCode create_enum_tc(String id, String name, String[] members) { throw notBrokered(); }
	public org.omg.CORBA.TypeCode create_alias_tc(String id, String name, org.omg.CORBA.TypeCode original) { throw notBrokered(); }
	public org.omg.CORBA.TypeCode create_exception_tc(String id, String name, org.omg.CORBA.StructMember[] members) { throw notBrokered(); }
	public org.omg.CORBA.TypeCode create_interface_tc(String id, String name) { throw notBrokered(); }
	public org.omg.CORBA.TypeCode create_string_tc(int bound) { throw notBrokered(); }
	public org.omg.CORBA.TypeCode create_wstring_tc(int bound) { throw notBrokered(); }
	public org.omg.CORBA.TypeCode create_sequence_tc(int bound, org.omg.CORBA.TypeCode elementType) { throw notBrokered(); }
	public org.omg.CORBA.TypeCode create_recursive_sequence_tc(int bound, int offset) { throw notBrokered(); }
	public org.omg.CORBA.TypeCode create_array_tc(int length, org.omg.CORBA.TypeCode elementType) { throw notBrokered(); }
	public org.omg.CORBA.Any create_any() { throw notBrokered(); }
}
