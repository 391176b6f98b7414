package cl.cgs.engine.interfaces;

/**
 * Esta interfaz define informacion interna respecto a beans, en este caso el contenido
 * es con respecto al nombre de beans con implementaciones, para localizar los mismos
 * cuando se este invocando por ejemplo el lookup.
 *
 */
public interface CGSIBeansNamesImplentations {
	
	/**
	 * Constante que indica el nombre del bean para realizar los reportes de clusters.
	 *
	 */	
	public final static String ICLUSTERREPORT_NAME = "ClusterReportDummyLocalBean";
	
	/**
	 * Constante que indica el nombre del bean "IGenericBeanVisitor" usado para lookup.
	 *
	 */	
	public static final String IGENERIC_BEAN_VISITOR_NAME = "GenericBeanIndicatorsCreator";	
}
