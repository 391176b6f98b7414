/**
 * Assigns this package's JAXB classes the dependant DTO namespace, and QUALIFIED puts every local
 * element in it too.
 */
@XmlSchema(namespace = "http://dto.dependant.ellipse.enterpriseservice.mincom.com", elementFormDefault = XmlNsForm.QUALIFIED)
package cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.dependant.dto;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
