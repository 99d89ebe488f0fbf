/*
 * Stand-in for VisiBroker's com.inprise.vbroker.CORBA.BindOptions (vbjorb.jar), a vendor ORB that
 * cannot be had here: the options of ORB.bind, only passed through by the generated Helper (see the
 * ORB stand-in, whose bind no ORB here offers).
 */
package com.inprise.vbroker.CORBA;

public class BindOptions {
}
