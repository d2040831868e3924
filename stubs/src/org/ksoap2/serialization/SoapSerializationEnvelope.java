// Replacement for ksoap2's SoapSerializationEnvelope (not served by the registries here): writes the
// SOAP 1.1 request for the output SoapObject and reads the answer's body with the platform's
// XmlPullParser.
package org.ksoap2.serialization;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Writes each parameter as bare element text, with no type attributes, and reads the answer's body
 * back as nested SoapObjects and Strings, using the platform's XML serializer and pull parser
 * rather than ksoap2's own type mapping.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** With dotNet the parameters are written in the method's namespace, as .NET services expect. */
    public boolean dotNet;
    private SoapObject bodyOut;
    private Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** The first child of the response element, or the Fault that the service answered. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject response = (SoapObject) bodyIn;
        return response.getPropertyCount() == 0 ? null : response.getProperty(0);
    }

    public byte[] createRequestData() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out, "UTF-8");
        serializer.startDocument("UTF-8", null);
        serializer.setPrefix("v", ENV);
        serializer.startTag(ENV, "Envelope");
        serializer.startTag(ENV, "Body");
        serializer.setPrefix(dotNet ? "" : "n0", bodyOut.namespace);
        serializer.startTag(bodyOut.namespace, bodyOut.name);
        String propertyNamespace = dotNet ? bodyOut.namespace : "";
        for (PropertyInfo property : bodyOut.properties) {
            serializer.startTag(propertyNamespace, property.name);
            serializer.text(String.valueOf(property.value));
            serializer.endTag(propertyNamespace, property.name);
        }
        serializer.endTag(bodyOut.namespace, bodyOut.name);
        serializer.endTag(ENV, "Body");
        serializer.endTag(ENV, "Envelope");
        serializer.endDocument();
        return out.toByteArray();
    }

    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        while (parser.nextTag() == XmlPullParser.START_TAG && !"Body".equals(parser.getName())) {
            readElement(parser);
        }
        parser.require(XmlPullParser.START_TAG, ENV, "Body");
        parser.nextTag();
        Object body = readElement(parser);
        // A SOAP 1.1 Fault holds faultcode and faultstring, in that order.
        if (body instanceof SoapObject && "Fault".equals(((SoapObject) body).name)) {
            SoapObject fault = (SoapObject) body;
            bodyIn = new SoapFault(String.valueOf(fault.getProperty(0)), String.valueOf(fault.getProperty(1)));
        } else {
            bodyIn = body;
        }
    }

    /** Reads the element at the parser's start tag up to its end tag. */
    private static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject element = new SoapObject(parser.getNamespace(), parser.getName());
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                PropertyInfo child = new PropertyInfo();
                child.setName(parser.getName());
                child.setValue(readElement(parser));
                element.addProperty(child);
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        if (element.getPropertyCount() == 0 && text.toString().trim().length() > 0) {
            // A text-only element comes back here as a plain String, so <result>42</result> yields
            // "42", whereas ksoap2 gives a SoapPrimitive.
            return text.toString();
        }
        return element;
    }
}
