/**
 * Binds the exception JAXB types to the exception namespace, with local elements qualified rather
 * than unqualified.
 */
@XmlSchema(namespace = "http://exception.enterpriseservice.mincom.com", elementFormDefault = XmlNsForm.QUALIFIED)
package cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.exception;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
