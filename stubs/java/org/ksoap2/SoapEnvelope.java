/*
 * Stand-in for the ksoap2-android library (not served here): the members the app calls, as a
 * small SOAP 1.1 client of its own.
 */
package org.ksoap2;

/**
 * A SOAP envelope: bodyOut is what is sent, bodyIn what the server answered.
 */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyIn;
    public Object bodyOut;
    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
