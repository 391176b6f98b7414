/**
 * Maps the JAXB classes here to the attribute namespace, so marshalled elements carry
 * namespace-qualified names.
 */
@XmlSchema(namespace = "http://attribute.ellipse.mincom.com", elementFormDefault = XmlNsForm.QUALIFIED)
package cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.ellipse.attribute;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
