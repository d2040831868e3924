// Replacement for ksoap2's SoapObject (not served by the registries here): an element with its
// properties in order; a property is a nested SoapObject or, for an element that holds only text,
// that text.
package org.ksoap2.serialization;

import java.util.ArrayList;

public class SoapObject {

    public final String namespace;
    public final String name;
    final ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public void addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).value;
    }
}
