/*
 * Stand-in for the ksoap2-android library (not served here): the members the app calls, as a
 * small SOAP 1.1 client of its own.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/**
 * An envelope whose body is a SoapObject. With dotNet set, parameters are written in the
 * method's namespace, as .NET services expect.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    /**
     * Ignored here: parameters always take the method's namespace.
     */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }
}
