package cl.cgs.engine.comparator;

import cl.cgs.engine.jpa.Plantas;

import java.util.Comparator;

/**
 * Implementacion de comparator para el ordenamiento según
 * el atributo Plantas.orden
 */
public class PlantasComparator implements Comparator<Plantas>{

    /**
     * Sorts ascending by orden: orden 3 against orden 5 gives 3 - 5 = -2, so the first planta goes
     * before the second.
     */
    @Override
    public int compare(Plantas t, Plantas t1) {
        
        if(t.getOrden() != null && t1.getOrden() != null){
            return t.getOrden() - t1.getOrden();
        }else{
            // If either orden is null, both values are printed and the planta without orden goes
            // last (two without orden are equal), so compare(a, b) and compare(b, a) agree.
            System.out.println("Orden para planta" +t.getNickname() + " : " + t.getOrden());
            System.out.println("Orden para planta" +t1.getNickname() + " : " + t1.getOrden());
            System.out.println("No se puede realizar el ordenamiento");
            return t.getOrden() == null ? (t1.getOrden() == null ? 0 : 1) : -1;
        }
    }
        
}
