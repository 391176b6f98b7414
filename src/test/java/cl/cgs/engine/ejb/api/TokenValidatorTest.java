package cl.cgs.engine.ejb.api;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Expiry of API tokens: the stored expiration is epoch seconds; a token is valid up to it.
 */
class TokenValidatorTest {

    private final TokenValidator validator = new TokenValidator();

    @Test
    void expiry() {
        long now = System.currentTimeMillis() / 1000;
        assertTrue(validator.validateDate(" " + (now + 3600) + " "));
        assertFalse(validator.validateDate(Long.toString(now - 3600)));
        assertThrows(NumberFormatException.class, () -> validator.validateDate("mañana"));
    }
}
