package cl.cgs.engine.it;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** JDBC access to the program's database, with the build's db.* settings. */
public final class Db {

	private Db() {
	}

	public static Connection connect() throws SQLException {
		return DriverManager.getConnection(System.getProperty("db.url", "jdbc:mariadb://127.0.0.1:3306/engine"),
				System.getProperty("db.user", "root"), System.getProperty("db.password", ""));
	}

	/** Runs an insert with parameters and returns the generated id. */
	public static int insert(Connection c, String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = prepare(c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS), params)) {
			ps.executeUpdate();
			try (ResultSet rs = ps.getGeneratedKeys()) {
				rs.next();
				return rs.getInt(1);
			}
		}
	}

	public static void update(Connection c, String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = prepare(c.prepareStatement(sql), params)) {
			ps.executeUpdate();
		}
	}

	public static int count(Connection c, String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = prepare(c.prepareStatement(sql), params); ResultSet rs = ps.executeQuery()) {
			rs.next();
			return rs.getInt(1);
		}
	}

	/** The id of the last report written so far (0 if none). */
	public static int lastReport(Connection c) throws SQLException {
		return count(c, "select coalesce(max(id_report), 0) from reports");
	}

	/**
	 * The first column of the first row of the query, once it is neither null nor 0: the jobs
	 * write their reports in threads that go on after the answer. Null after three minutes.
	 */
	public static String await(Connection c, String sql, Object... params) throws SQLException, InterruptedException {
		long end = System.currentTimeMillis() + 180_000;
		do {
			try (PreparedStatement ps = prepare(c.prepareStatement(sql), params); ResultSet rs = ps.executeQuery()) {
				String value = rs.next() ? rs.getString(1) : null;
				if (value != null && !"0".equals(value)) {
					return value;
				}
			}
			Thread.sleep(500);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	/** The value (JSON) of the indicator of that type and node in the report, waiting for it as await does. */
	public static String indicator(Connection c, String report, String type, String nick) throws SQLException, InterruptedException {
		return await(c, "select i.indicator_value from indicators i join indicators_type t on t.id_indicator_type = i.id_indicator_type"
				+ " join subsystems s on s.id_subsystem = i.id_subsystem where i.id_report = ? and t.name = ? and s.nickname = ?"
				+ " and i.indicator_value is not null", report, type, nick);
	}

	private static PreparedStatement prepare(PreparedStatement ps, Object... params) throws SQLException {
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}
}
