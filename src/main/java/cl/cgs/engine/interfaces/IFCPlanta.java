package cl.cgs.engine.interfaces;

import java.util.List;

import javax.ejb.Remote;

/**
 * Interfaz remota para los bean de planta, esta interfaz si bien no es un manager
 * si implementa algunos métodos que no pueden ser visibles en los bean manager.
 *
 *
 */
@Remote
public interface IFCPlanta {
	
	/**
	 * Método usado exclusivamente para test de invocación al bean.
	 */
	public void testIFCPlanta();	
	
	/**
	 * Este método realiza la verificación respectiva para determinar si es duplicado el código LOS
	 * dado un código existente en base de datos y uno enviado para verificar la duplicidad.
	 * @param codeLosDataBase código los existente en BBDD.
	 * @param codeLosToCheck código de verificación desde la interfaz de usuario.
	 * @return true si existe codigo duplicado.
	 */
	public boolean checkPlantasLOSCodeDuplicate(String codeLosDataBase, List<String> codeLosToCheck);
}
