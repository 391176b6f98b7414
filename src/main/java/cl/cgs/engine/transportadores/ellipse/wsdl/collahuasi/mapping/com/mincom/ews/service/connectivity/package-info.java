/**
 * Places this package's JAXB-mapped types, such as RunAs, in one XML namespace, and qualifies
 * their local element names with it.
 */
@XmlSchema(namespace = "http://connectivity.service.ews.mincom.com", elementFormDefault = XmlNsForm.QUALIFIED)
package cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.ews.service.connectivity;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
