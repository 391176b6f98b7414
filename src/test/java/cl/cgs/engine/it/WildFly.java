package cl.cgs.engine.it;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * Starts, once per test run, the WildFly that the build laid out under target/ (the WAR, the
 * MariaDB driver and the datasource are in its deployments folder), from its bin/ directory as the
 * program expects, and stops it when the tests end.
 */
public final class WildFly {

	/** Port offset of this run (system property wildfly.port-offset), so that runs can sit side by side. */
	public static final int OFFSET = Integer.getInteger("wildfly.port-offset", 0);

	public static final String BASE = "http://localhost:" + (8080 + OFFSET) + "/engine/war-rmes-server-suite/";

	private static Path home;
	private static Process process;

	private WildFly() {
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

	public static Path serverLog() {
		return home.resolve("standalone/log/server.log");
	}

	public static String log() throws IOException {
		return new String(Files.readAllBytes(serverLog()), StandardCharsets.UTF_8);
	}

	public static boolean deployed() {
		return Files.exists(home.resolve("standalone/deployments/engine.war.deployed"));
	}

	static synchronized void stop() {
		if (process != null && process.isAlive()) {
			process.descendants().forEach(ProcessHandle::destroy);
			process.destroy();
			try {
				process.waitFor(60, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			process.descendants().forEach(ProcessHandle::destroyForcibly);
			process.destroyForcibly();
		}
	}
}
