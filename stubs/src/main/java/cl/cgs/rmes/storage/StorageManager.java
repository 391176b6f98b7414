// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.storage;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.FindByNickCriteria;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plant projects under a parent directory. A project is the directory &lt;parent&gt;/&lt;name&gt;/
 * holding structure.json (the tree), lists.json (lists of subsystems), failuremodes.json (the
 * failure-mode catalogue) and repositories/*.json (detentions); the .rmes file is a zip of that
 * directory's content. An opened project stays registered by directory, so every StorageManager
 * over the same directory sees the same chain until the .rmes file is imported again.
 */
public class StorageManager {

	private static final String STRUCTURE = "structure.json";
	private static final String LISTS = "lists.json";
	private static final String FAILURE_MODES = "failuremodes.json";
	private static final String REPOSITORIES = "repositories";
	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private static final Map<String, RmesProject> OPEN = new ConcurrentHashMap<>();

	private final File dir;
	private final Map<String, RmesProject> projects = new LinkedHashMap<>();

	public StorageManager(File dir) {
		this.dir = dir;
	}

	/** Rescans the parent directory for projects (sub-directories holding structure.json). */
	public void reload() {
		projects.clear();
		File[] subs = dir.listFiles(File::isDirectory);
		if (subs == null) {
			return;
		}
		for (File sub : subs) {
			if (new File(sub, STRUCTURE).isFile()) {
				RmesProject open = OPEN.get(key(sub));
				projects.put(sub.getName(), open != null ? open : new RmesProject(sub.getName(), sub));
			}
		}
	}

	/** The project with that directory name, or null. */
	public RmesProject getProject(String name) {
		return projects.get(name);
	}

	/**
	 * Unpacks a .rmes file into &lt;parent&gt;/&lt;file name without extension&gt;/ (its repositories
	 * replaced, other files overwritten) and opens it afresh.
	 */
	public RmesProject importProject(File rmesFile) throws StorageManagerException {
		String fileName = rmesFile.getName();
		int dot = fileName.lastIndexOf('.');
		String name = dot > 0 ? fileName.substring(0, dot) : fileName;
		File target = new File(dir, name);
		try {
			Path root = target.toPath().toAbsolutePath().normalize();
			Files.createDirectories(root);
			FileUtils.deleteDirectory(root.resolve(REPOSITORIES).toFile());
			try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(rmesFile.toPath()))) {
				ZipEntry e;
				while ((e = zin.getNextEntry()) != null) {
					Path out = root.resolve(e.getName()).normalize();
					if (!out.startsWith(root)) {
						throw new StorageManagerException("Entrada fuera del proyecto: " + e.getName());
					}
					if (e.isDirectory()) {
						Files.createDirectories(out);
					} else {
						Files.createDirectories(out.getParent());
						Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
		} catch (IOException ex) {
			throw new StorageManagerException("No se pudo importar " + rmesFile + ": " + ex.getMessage(), ex);
		}
		RmesProject project = new RmesProject(name, target);
		OPEN.remove(key(target));
		openProject(project);
		projects.put(name, project);
		return project;
	}

	/** Loads the project's chain unless it is already open. */
	public void openProject(RmesProject project) throws StorageManagerException {
		if (project == null) {
			throw new StorageManagerException("Proyecto no encontrado en " + dir);
		}
		if (project.getChain() == null) {
			RmesProject open = OPEN.get(key(project.getDir()));
			project.setChain(open != null && open.getChain() != null ? open.getChain() : load(project));
			project.getChain().setWorkspace(new Workspace(project));
		}
		OPEN.put(key(project.getDir()), project);
	}

	/** Writes the opened chain back into the project directory. */
	public void saveProject(RmesProject project) throws StorageManagerException {
		if (project == null || project.getChain() == null) {
			throw new StorageManagerException("Proyecto no abierto");
		}
		Chain chain = project.getChain();
		File pdir = project.getDir();
		try {
			Files.createDirectories(pdir.toPath());
			FileUtils.writeStringToFile(new File(pdir, STRUCTURE), nodeToJson(chain.getRootSubsystem()).toString(2), StandardCharsets.UTF_8);
			JSONArray lists = new JSONArray();
			for (ListOfSubsystems los : chain.getListOfSubsystems()) {
				JSONArray nicks = new JSONArray();
				for (Subsystem ss : los.getData()) {
					nicks.put(ss.getNickname());
				}
				lists.put(new JSONObject().put("code", los.getCodeOfList()).put("name", los.getNameOfList()).put("nicks", nicks));
			}
			FileUtils.writeStringToFile(new File(pdir, LISTS), lists.toString(2), StandardCharsets.UTF_8);
			JSONArray modes = new JSONArray();
			for (FailureModeRf fm : chain.getSimocaManager().getFailureModes()) {
				modes.put(new JSONObject().put("id", fm.getId()).put("name", fm.getName()));
			}
			FileUtils.writeStringToFile(new File(pdir, FAILURE_MODES), modes.toString(2), StandardCharsets.UTF_8);
			File repoDir = new File(pdir, REPOSITORIES);
			FileUtils.deleteDirectory(repoDir);
			Files.createDirectories(repoDir.toPath());
			int n = 0;
			for (IRepository repo : chain.getRepositoryManager().getRepositories()) {
				JSONArray tuples = new JSONArray();
				for (Tuple t : repo.getAllTuples()) {
					JSONObject jt = new JSONObject().put("nick", t.getNick()).put("from", t.getFrom()).put("to", t.getTo())
							.put("type", t.getTupleType().name());
					if (t.getFailureModeId() != null) {
						jt.put("failureModeId", t.getFailureModeId());
					}
					tuples.put(jt);
				}
				JSONObject jr = new JSONObject().put("alias", repo.getAlias()).put("used", repo.isUsed()).put("tuples", tuples);
				FileUtils.writeStringToFile(new File(repoDir, String.format("%03d_%s.json", n++, repo.getAlias().replaceAll("[^A-Za-z0-9_.-]", "_"))), jr.toString(1), StandardCharsets.UTF_8);
			}
		} catch (IOException ex) {
			throw new StorageManagerException("No se pudo guardar " + pdir + ": " + ex.getMessage(), ex);
		}
	}

	/** Zips the project directory's content into the .rmes file (replaced at the end). */
	public void exportProject(RmesProject project, File rmesFile) throws StorageManagerException {
		if (project == null) {
			throw new StorageManagerException("Proyecto no encontrado");
		}
		Path root = project.getDir().toPath();
		File tmp = new File(rmesFile.getAbsoluteFile().getParentFile(), rmesFile.getName() + ".tmp");
		try {
			List<Path> files;
			try (Stream<Path> walk = Files.walk(root)) {
				files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
			}
			try (ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(tmp))) {
				for (Path f : files) {
					zout.putNextEntry(new ZipEntry(root.relativize(f).toString().replace(File.separatorChar, '/')));
					Files.copy(f, zout);
					zout.closeEntry();
				}
			}
			Files.move(tmp.toPath(), rmesFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException ex) {
			tmp.delete();
			throw new StorageManagerException("No se pudo exportar " + rmesFile + ": " + ex.getMessage(), ex);
		}
	}

	private static String key(File f) {
		return f.toPath().toAbsolutePath().normalize().toString();
	}

	private Chain load(RmesProject project) throws StorageManagerException {
		File pdir = project.getDir();
		try {
			Subsystem root = jsonToNode(new JSONObject(FileUtils.readFileToString(new File(pdir, STRUCTURE), StandardCharsets.UTF_8)), true);
			Chain chain = new Chain(project.getName(), root);
			File lists = new File(pdir, LISTS);
			if (lists.isFile()) {
				JSONArray arr = new JSONArray(FileUtils.readFileToString(lists, StandardCharsets.UTF_8));
				for (int i = 0; i < arr.length(); i++) {
					JSONObject jl = arr.getJSONObject(i);
					ListOfSubsystems los = new ListOfSubsystems(jl.getString("code"), jl.optString("name", jl.getString("code")));
					JSONArray nicks = jl.optJSONArray("nicks");
					for (int k = 0; nicks != null && k < nicks.length(); k++) {
						Subsystem ss = root.search(new FindByNickCriteria(nicks.getString(k)));
						if (ss == null) {
							throw new StorageManagerException("Lista " + los.getCodeOfList() + ": nodo desconocido " + nicks.getString(k));
						}
						los.getData().add(ss);
					}
					chain.getListOfSubsystems().add(los);
				}
			}
			SimocaManagerNew simoca = new SimocaManagerNew();
			File modes = new File(pdir, FAILURE_MODES);
			if (modes.isFile()) {
				JSONArray arr = new JSONArray(FileUtils.readFileToString(modes, StandardCharsets.UTF_8));
				for (int i = 0; i < arr.length(); i++) {
					JSONObject jm = arr.getJSONObject(i);
					simoca.addFailureMode(new FailureModeRf(jm.getString("id"), jm.optString("name", jm.getString("id"))));
				}
			}
			chain.setSimocaManager(simoca);
			File[] repoFiles = new File(pdir, REPOSITORIES).listFiles((d, n) -> n.endsWith(".json"));
			if (repoFiles != null) {
				java.util.Arrays.sort(repoFiles);
				for (File rf : repoFiles) {
					JSONObject jr = new JSONObject(FileUtils.readFileToString(rf, StandardCharsets.UTF_8));
					Repository repo = new Repository(jr.optString("alias", rf.getName().replaceAll("\\.json$", "")), jr.optBoolean("used", true));
					JSONArray tuples = jr.optJSONArray("tuples");
					for (int i = 0; tuples != null && i < tuples.length(); i++) {
						JSONObject jt = tuples.getJSONObject(i);
						repo.getAllTuples().add(new Tuple(jt.getString("nick"), time(jt.get("from")), time(jt.get("to")),
								TupleType.valueOf(jt.getString("type").trim().toUpperCase()), jt.optString("failureModeId", null)));
					}
					chain.getRepositoryManager().add(repo, chain);
				}
			}
			return chain;
		} catch (IOException | JSONException | IllegalArgumentException ex) {
			throw new StorageManagerException("Proyecto invalido " + pdir + ": " + ex.getMessage(), ex);
		}
	}

	/** Epoch seconds, or "yyyy-MM-dd HH:mm:ss" in the default time zone. */
	private static int time(Object value) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		try {
			return (int) (new SimpleDateFormat(DATE_PATTERN).parse(value.toString()).getTime() / 1000L);
		} catch (ParseException ex) {
			throw new IllegalArgumentException("Fecha no reconocida: " + value, ex);
		}
	}

	private static Subsystem jsonToNode(JSONObject jn, boolean root) {
		String nick = jn.getString("nick");
		String name = jn.optString("name", nick);
		JSONArray children = jn.optJSONArray("children");
		boolean equipment = !root && jn.optBoolean("equipment", children == null || children.length() == 0);
		Subsystem ss = equipment ? new Equipment(nick, name) : new Subsystem(nick, name);
		for (int i = 0; children != null && i < children.length(); i++) {
			ss.addChild(jsonToNode(children.getJSONObject(i), false));
		}
		return ss;
	}

	private static JSONObject nodeToJson(Subsystem ss) {
		JSONObject jn = new JSONObject().put("nick", ss.getNickname()).put("name", ss.getName()).put("equipment", ss.isEquipment());
		if (!ss.getChildren().isEmpty()) {
			JSONArray children = new JSONArray();
			for (Subsystem c : ss.getChildren()) {
				children.put(nodeToJson(c));
			}
			jn.put("children", children);
		}
		return jn;
	}

}
