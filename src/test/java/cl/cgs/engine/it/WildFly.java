package cl.cgs.engine.it;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.Statement;
import java.time.Duration;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * Starts, once per test run, the WildFly that the build laid out under target/ (the WAR, the
 * MariaDB driver and the datasource are in its deployments folder), from its bin/ directory as the
 * program expects, and stops it when the tests end. Test classes start it with
 * {@code @ExtendWith(WildFly.class)}.
 */
public final class WildFly implements BeforeAllCallback {

	/** Port offset of this run (system property wildfly.port-offset), so that runs can sit side by side. */
	private static final int OFFSET = Integer.getInteger("wildfly.port-offset", 0);

	private static final String BASE = "http://localhost:" + (8080 + OFFSET) + "/engine/war-rmes-server-suite/";

	/** The sample plant (stubs/sample): its id in sample.sql and its folder. */
	public static final int PLANTA = 1;
	private static final Path SAMPLE = Paths.get("stubs/sample");

	private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

	private static Path home;
	private static Process process;
	private static String deploymentLog;

	@Override
	public void beforeAll(ExtensionContext context) throws Exception {
		start();
	}

	public static synchronized Path start() throws IOException, InterruptedException {
		if (process != null) {
			return home;
		}
		home = Paths.get(System.getProperty("wildfly.home", "target/wildfly-26.1.3.Final")).toAbsolutePath();
		Path deployments = home.resolve("standalone/deployments");
		for (String marker : new String[] {"deployed", "failed", "isdeploying", "pending"}) {
			Files.deleteIfExists(deployments.resolve("engine.war." + marker));
		}
		Files.deleteIfExists(serverLog());
		ProcessBuilder pb = new ProcessBuilder("./standalone.sh", "-Djboss.socket.binding.port-offset=" + OFFSET).directory(home.resolve("bin").toFile())
				.redirectErrorStream(true).redirectOutput(new File(home.toFile(), "console.log"));
		pb.environment().put("LAUNCH_JBOSS_IN_BACKGROUND", "true");
		process = pb.start();
		Runtime.getRuntime().addShutdownHook(new Thread(WildFly::stop));
		long end = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(4);
		while (System.currentTimeMillis() < end) {
			if (Files.exists(deployments.resolve("engine.war.deployed")) || Files.exists(deployments.resolve("engine.war.failed"))) {
				if (serverLog().toFile().exists() && (log().contains("WFLYSRV0025") || log().contains("WFLYSRV0026"))) {
					deploymentLog = log();
					if (deployed()) {
						loadSample();
					}
					return home;
				}
			}
			if (!process.isAlive()) {
				throw new IllegalStateException("WildFly ended: see " + home.resolve("console.log"));
			}
			Thread.sleep(500);
		}
		throw new IllegalStateException("WildFly did not start in time");
	}

	/**
	 * What stubs/sample/load.sh does: the rows of sample.sql into the database, the plant file to
	 * server/1/, the warehouse to server/warehouse/ and the tag series to server/tags/ beside the
	 * WildFly folder.
	 */
	private static void loadSample() throws IOException {
		String sql = new String(Files.readAllBytes(SAMPLE.resolve("sample.sql")), StandardCharsets.UTF_8);
		try (Connection c = Db.connect(); Statement st = c.createStatement()) {
			for (String statement : sql.replaceAll("(?m)^--.*$", "").split(";\\s*\\n")) {
				if (!statement.trim().isEmpty()) {
					st.execute(statement);
				}
			}
		} catch (java.sql.SQLException ex) {
			throw new IOException("sample.sql: " + ex.getMessage(), ex);
		}
		restorePlantFile();
		Path server = home.resolve("../server").normalize();
		for (String dir : new String[] {"warehouse", "tags"}) {
			try (java.util.stream.Stream<Path> files = Files.walk(SAMPLE.resolve(dir))) {
				for (Path f : (Iterable<Path>) files::iterator) {
					Path to = server.resolve(dir).resolve(SAMPLE.resolve(dir).relativize(f).toString());
					if (Files.isDirectory(f)) {
						Files.createDirectories(to);
					} else {
						Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
		}
	}

	/** Puts the sample's plant file back in server/1/ (the nightly work imports detentions into it). */
	public static void restorePlantFile() throws IOException {
		Path plant = home.resolve("../server/" + PLANTA).normalize();
		Files.createDirectories(plant);
		Files.copy(SAMPLE.resolve("planta-demo.rmes"), plant.resolve("planta-demo.rmes"), StandardCopyOption.REPLACE_EXISTING);
	}

	public static HttpResponse<String> get(String path) throws IOException, InterruptedException {
		return HTTP.send(request(path).build(), HttpResponse.BodyHandlers.ofString());
	}

	public static HttpResponse<String> post(String path, String json) throws IOException, InterruptedException {
		return send(path, "POST", json);
	}

	public static HttpResponse<String> send(String path, String method, String json) throws IOException, InterruptedException {
		return HTTP.send(request(path).header("Content-Type", "application/json").method(method, HttpRequest.BodyPublishers.ofString(json)).build(),
				HttpResponse.BodyHandlers.ofString());
	}

	private static HttpRequest.Builder request(String path) {
		return HttpRequest.newBuilder(URI.create(BASE + path)).timeout(Duration.ofMinutes(5));
	}

	/** The remote interface type of the bean of the deployed WAR, looked up through JNDI. */
	public static <T> T lookup(String bean, Class<T> type) throws NamingException {
		Properties env = new Properties();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "org.wildfly.naming.client.WildFlyInitialContextFactory");
		env.put(Context.PROVIDER_URL, "remote+http://localhost:" + (8080 + OFFSET));
		return type.cast(new InitialContext(env).lookup("ejb:/engine/" + bean + "!" + type.getName()));
	}

	/** The server log as it was when the deployment ended (before any test ran a job). */
	public static String deploymentLog() {
		return deploymentLog;
	}

	public static Path serverLog() {
		return home.resolve("standalone/log/server.log");
	}

	public static String log() throws IOException {
		return new String(Files.readAllBytes(serverLog()), StandardCharsets.UTF_8);
	}

	public static boolean deployed() {
		return Files.exists(home.resolve("standalone/deployments/engine.war.deployed"));
	}

	/**
	 * Stops WildFly, forcibly after 20 s (its shutdown can wait on report threads, and the test JVM
	 * may itself be ended soon after the tests).
	 */
	static synchronized void stop() {
		if (process != null && process.isAlive()) {
			java.util.List<ProcessHandle> all = new java.util.ArrayList<>(process.descendants().collect(java.util.stream.Collectors.toList()));
			all.add(process.toHandle());
			all.forEach(ProcessHandle::destroy);
			long end = System.currentTimeMillis() + 20_000;
			try {
				while (all.stream().anyMatch(ProcessHandle::isAlive) && System.currentTimeMillis() < end) {
					Thread.sleep(200);
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			all.forEach(ProcessHandle::destroyForcibly);
		}
	}

}
