package cl.cgs.engine;

import java.sql.Timestamp;
import java.time.OffsetDateTime;
import java.time.ZoneId;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

/**
 * Stores an OffsetDateTime as a TIMESTAMP column (the instant) and reads it back in the JVM's
 * default time zone, which the timer beans set from the server configuration.
 */
@Converter
public class OffsetDateTimeConverter implements AttributeConverter<OffsetDateTime, Timestamp> {

    @Override
    public Timestamp convertToDatabaseColumn(OffsetDateTime attribute) {
        return attribute == null ? null : Timestamp.from(attribute.toInstant());
    }

    @Override
    public OffsetDateTime convertToEntityAttribute(Timestamp dbData) {
        return dbData == null ? null : dbData.toInstant().atZone(ZoneId.systemDefault()).toOffsetDateTime();
    }
}
