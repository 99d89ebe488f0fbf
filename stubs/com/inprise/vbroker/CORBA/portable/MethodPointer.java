/*
 * Stand-in for VisiBroker's com.inprise.vbroker.CORBA.portable.MethodPointer (vbjorb.jar), a vendor
 * ORB that cannot be had here: an entry of a VisiBroker skeleton's dispatch table, the interface
 * and the operation an incoming request name stands for.
 */
package com.inprise.vbroker.CORBA.portable;

public class MethodPointer {
    public int interface_id;
    public int method_id;

    public MethodPointer(int interface_id, int method_id) {
        this.interface_id = interface_id;
        this.method_id = method_id;
    }
}
