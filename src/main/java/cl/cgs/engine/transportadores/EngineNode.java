package cl.cgs.engine.transportadores;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import org.apache.commons.io.FileUtils;

/**
 * Planta enviada o recibida por la vista remota: nombre, nick, padre (grafo) y el contenido del archivo .rmes.
 */
public class EngineNode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nodeName;
	private String nickName;
	private int idParent;
	private byte[] rmesBytes;

	public EngineNode(String nodeName, String nickName, byte[] rmesBytes) {
		this.nodeName = nodeName;
		this.nickName = nickName;
		this.rmesBytes = rmesBytes;
	}

	public String getNodeName() {
		return nodeName;
	}

	public String getNickName() {
		return nickName;
	}

	public int getIdParent() {
		return idParent;
	}

	public void setIdParent(int idParent) {
		this.idParent = idParent;
	}

	/**
	 * Escribe el archivo de la planta (nodeName + ".rmes") en el directorio dado, creandolo si no existe.
	 */
	public void toFile(String dirPath) throws IOException {
		FileUtils.writeByteArrayToFile(new File(dirPath, nodeName + ".rmes"), rmesBytes);
	}
}
