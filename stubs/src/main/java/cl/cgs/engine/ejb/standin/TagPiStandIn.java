// Stand-in for the plant's tag historian (ITagPi): reads the recorded values of a tag from a
// local file instead of the historian server.
package cl.cgs.engine.ejb.standin;

import cl.cgs.engine.ejb.legacy.interfaces.ITagPi;
import cl.cgs.engine.json.ReportTagJson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.ejb.Stateless;

/**
 * A tag is the file {@code <rmes.tags.dir>/<tag>.csv} (default folder ../../server/tags), one
 * recorded value a line: {@code 2024-01-01T08:00:00,12.5}. from and to are ISO date-times (or
 * dates). With step "1m", "1h", "12h", "1d" (a number and m, h or d) the series is sampled every
 * step from from to to, each sample being the last value recorded at or before it; with step "*"
 * or empty the recorded values between from and to are returned as they are.
 */
@Stateless
public class TagPiStandIn implements ITagPi {

    @Override
    public ReportTagJson getValuesFromTags(String tag, String from, String to, String step) {
        TreeMap<LocalDateTime, Double> recorded = read(tag);
        LocalDateTime start = parse(from);
        LocalDateTime end = parse(to);
        List<String> timestamps = new ArrayList<>();
        List<Double> values = new ArrayList<>();
        if (step == null || step.trim().isEmpty() || step.trim().equals("*")) {
            for (Map.Entry<LocalDateTime, Double> e : recorded.subMap(start, true, end, true).entrySet()) {
                timestamps.add(e.getKey().toString());
                values.add(e.getValue());
            }
        } else {
            Duration every = parseStep(step.trim());
            for (LocalDateTime t = start; !t.isAfter(end); t = t.plus(every)) {
                Map.Entry<LocalDateTime, Double> last = recorded.floorEntry(t);
                if (last != null) {
                    timestamps.add(t.toString());
                    values.add(last.getValue());
                }
            }
        }
        ReportTagJson report = new ReportTagJson();
        report.setTag(tag);
        report.setFrom(from);
        report.setTo(to);
        report.setStep(step);
        report.setTimestamps(timestamps);
        report.setValues(values);
        return report;
    }

    @Override
    public double[] getValuesArrayFromTags(String tag, String from, String to, String step) {
        List<Double> values = getValuesFromTags(tag, from, to, step).getValues();
        double[] array = new double[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i);
        }
        return array;
    }

    private TreeMap<LocalDateTime, Double> read(String tag) {
        Path file = Paths.get(System.getProperty("rmes.tags.dir", "../../server/tags"), tag + ".csv");
        TreeMap<LocalDateTime, Double> map = new TreeMap<>();
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String[] parts = line.trim().split("[,;]");
                if (parts.length == 2) {
                    map.put(parse(parts[0].trim()), Double.valueOf(parts[1].trim()));
                }
            }
        } catch (IOException ex) {
            throw new IllegalArgumentException("No existe el tag " + tag + " (" + file + ")", ex);
        }
        return map;
    }

    private static LocalDateTime parse(String text) {
        try {
            return LocalDateTime.parse(text);
        } catch (DateTimeParseException ex) {
            return LocalDate.parse(text).atStartOfDay();
        }
    }

    private static Duration parseStep(String step) {
        long amount = Long.parseLong(step.substring(0, step.length() - 1));
        switch (step.charAt(step.length() - 1)) {
            case 'm':
                return Duration.ofMinutes(amount);
            case 'h':
                return Duration.ofHours(amount);
            case 'd':
                return Duration.ofDays(amount);
            default:
                throw new IllegalArgumentException("step no soportado: " + step);
        }
    }
}
