/*
 * Rejects a plant lookup result with a ValidationException and a message, first when it is null
 * and then when it is flagged as deleted.
 */
package cl.cgs.engine.ejb.local.services.validation;

import cl.cgs.engine.jpa.Plantas;

import javax.ejb.Stateless;

/**
 * Checks that a requested plant exists and is not deleted.
 */
@Stateless
public class ValidatorPlanta {

    public void validate(Plantas planta) throws ValidationException {
        // The null check must come first, because the deleted check calls a method on planta.
        if (planta == null) {
            throw new ValidationException("La planta solicitada no existe");
        }
        if (planta.getEliminado()) {
            throw new ValidationException("La planta " + planta.getNickname() + " está eliminada");
        }
    }
}
