/*
 * Turns a multipart/form-data request body into an ApiDetentionsRequest for the JAX-RS runtime.
 * readFrom takes the part delimiter from the boundary parameter of the Content-type header and
 * reads the whole stream into memory. It then splits the body into parts and reduces each part to
 * a name/value pair in one map. Three fields are then required and two are optional, and a missing
 * required field stops the read with an exception.
 */
package cl.cgs.server.webservices.util;

import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.ws.rs.Consumes;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.Provider;

@Provider
@Consumes({"multipart/form-data" })
public class ApiDetentionsRequestMessageBodyReader implements
		MessageBodyReader<ApiDetentionsRequest>  {
	
	private static final ILogger LOG = new LoggerWrapper(ApiDetentionsRequestMessageBodyReader.class);
	

	@Override
	public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
		// The media type is lowercased and tested by prefix, so it still matches with parameters
		// such as boundary and with any letter case.
		return ApiDetentionsRequest.class.isAssignableFrom(type) &&
				mediaType.toString().toLowerCase().startsWith("multipart/form-data");
	}

	@Override
	public ApiDetentionsRequest readFrom(
			Class<ApiDetentionsRequest> type, 
			Type genericType,
			Annotation[] annotations, 
			MediaType mt,
			MultivaluedMap<String, String> httpHeaders, 
			InputStream entityStream)
					throws IOException, WebApplicationException 
	{
		
		
		LOG.info("uwu1");
		if (! httpHeaders.getFirst("Content-type").toLowerCase().startsWith("multipart/form-data")) {
			throw new IllegalArgumentException("ApiDetentionsRequestMessageBodyReader solo es aplicable a contenido de tipo multipart/form-data.");
		}
		
		String boundary = getBoundary(httpHeaders);
		
		Map<String,String> pars = loadParameters(entityStream, boundary);
		String fromPeriod = pars.get("inicioPeriodo");
		String toPeriod = pars.get("finPeriodo");
		String token = pars.get("token");
		
		String startTime = pars.get("horaInicio");
		String endTime = pars.get("horaFin");
		
		// horaInicio and horaFin are not checked here, and they reach the request as null when
		// absent.
		if(fromPeriod == null) {
			throw new WebApplicationException("Parametro 'inicioPeriodo' no encontrado");
		}
		if(toPeriod == null) {
			throw new WebApplicationException("Parametro 'finPeriodo' no encontrado");
		}
		if(token == null) {
			throw new WebApplicationException("Parametro 'token' no encontrado");
		}
		
		return new ApiDetentionsRequest(fromPeriod, toPeriod, token, startTime, endTime);
	}

	private Map<String, String> loadParameters(InputStream entityStream, String boundary) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = entityStream.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		Map<String,String> map = new HashMap<>();
		
		// The body is decoded with the platform default charset and split on the quoted boundary,
		// so any regex characters in the boundary count as literal text. The empty preamble and
		// the trailing -- both fail processPart, and a name sent twice keeps its last value.
		String str = new String(out.toByteArray());
		String[] split = str.split(Pattern.quote(boundary));
		for (int i = 0; i < split.length; i++) {
			String[] keyAndVal = processPart(split[i].trim());
			if(keyAndVal != null) {
				map.put(keyAndVal[0], keyAndVal[1]);
			}
		}

		return map;
	}

	private String[] processPart(String part) {
		if(part != null && ! part.isEmpty()) {
			String[] split = part.split("\\n");
			if(split.length == 0) {
				return null;
			}
			
			List<String> lines = new ArrayList<>();
			for (String line : split) {
				if(! line.trim().isEmpty()) {
					lines.add(line);
				}
			}
			// A part is kept only if it has exactly two non-blank lines, the disposition line and
			// the value, so extra part headers or a multi-line value drop it. From form-data;
			// name="token" the second segment yields the key token, with the quotes removed.
			if(lines.size() != 2) {
				return null;
			}
			String[] keyValPar = lines.get(0).split(";");
			String key = keyValPar[1].split("=")[1].trim().replaceAll("\"", "");
			String value = lines.get(1).trim();
			return new String[] {key,value};
			
		}
		return null;
	}

	private String getBoundary(MultivaluedMap<String, String> httpHeaders) {
		String contentTypeHeader = httpHeaders.getFirst("Content-type");
		Map<String, String> qualifiers = extractQualifiers(contentTypeHeader);
		// For boundary=abc in the header the delimiter becomes --abc, which is how each boundary
		// line appears in the body.
		String boundary = "--" + qualifiers.get("boundary");
		return boundary;
	}

	private Map<String, String> extractQualifiers(String headerValue) {
		Map<String, String> qualifiers = new HashMap<>();
		String[] assignments = headerValue.split(";");
		for (String assignment : assignments) {
			String[] lr = assignment.split("=");
			// Only segments with exactly one = are counted, so the leading media type segment is
			// skipped; names are lowercased and quotes are removed from values.
			if(lr.length == 2) {
				qualifiers.put(lr[0].trim().toLowerCase(),
						lr[1].trim().replaceAll("\"", ""));
			}
		}
		return qualifiers;
	}
}
