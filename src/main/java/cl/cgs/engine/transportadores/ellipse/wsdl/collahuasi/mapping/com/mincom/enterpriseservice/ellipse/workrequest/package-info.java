/**
 * Gives the work request JAXB classes, including SetSLA, their namespace, and QUALIFIED makes
 * context and requestParameters namespaced elements.
 */
@XmlSchema(namespace = "http://workrequest.ellipse.enterpriseservice.mincom.com", elementFormDefault = XmlNsForm.QUALIFIED)
package cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workrequest;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
