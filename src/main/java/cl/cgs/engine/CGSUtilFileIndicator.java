/*
 * Collects indicator rows, each paired with a free-text note, in one shared in-memory instance and
 * later writes them to a text file, one line per row. Callers add rows through addIndicators and
 * then call export with a path. The list is never cleared, so each export writes every row added
 * since the instance was created. Each line holds the note, the subsystem nickname and the value.
 * It ends with either the indicator type name from IndicatorsManager or, when that lookup returns
 * null, the raw type index.
 */
package cl.cgs.engine;

import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.manager.IndicatorsManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CGSUtilFileIndicator {

	private static final transient ILogger LOG = new LoggerWrapper(CkpiCustomBean.class);

	/**
	 * Created lazily on the first getInstance call and reused afterwards.
	 */
	private static CGSUtilFileIndicator instance;
	/**
	 * Rows stay in the order they were added, and export writes them in that order.
	 */
	private final List<WrapperIndicator> wrapperList = new ArrayList();

	private CGSUtilFileIndicator() {
	}

	public static CGSUtilFileIndicator getInstance() {
		if (instance == null) {
			instance = new CGSUtilFileIndicator();
		}
		return instance;
	}

	public void addIndicators(Indicators ind, String msg) {
		wrapperList.add(new WrapperIndicator(ind, msg));
	}

	public void export(String pathname) {
		FileWriter fileWriter = null;
		try {
			File file = new File(pathname);
			// FileWriter replaces any existing file at this path rather than appending to it.
			fileWriter = new FileWriter(file);
			String newLine = System.getProperty("line.separator");
			String msg = "";
			for (WrapperIndicator wrapper : wrapperList) {
				msg = wrapper.getNote();
				Indicators ind = wrapper.getIndicators();

				Integer indexIndicator = ind.getIdIndicatorType().getIndexIndicator();
				// A null result is written as the numeric index instead of the type name.
				IIndicator indicator = IndicatorsManager.instance.getIndicator(indexIndicator);

				if (indicator != null) {
					fileWriter.write(msg + " , Subsystem: " + ind.getIdSubsystem().getNickname()
							+ " Value: " + ind.getIndicatorValue()
							+ " Type: " + indicator.getName() + newLine);
				} else {
					fileWriter.write(msg + " , Subsystem: " + ind.getIdSubsystem().getNickname()
							+ " Value: " + ind.getIndicatorValue()
							+ " Type index: " + indexIndicator + newLine);
				}

			}
			LOG.info("Archivo creado: " + file.getAbsolutePath());
		} catch (IOException ex) {
			// The failure is only logged, so the caller gets no signal and the file may be partly
			// written.
			LOG.error(ex);
		} finally {
			// Closing happens in finally, so the file handle is released even when a write fails
			// partway.
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException ex) {
					LOG.error(ex);
				}
			}
		}
	}

	/**
	 * Returns true only on an exact, case-sensitive nickname match; a null nickname throws
	 * NullPointerException.
	 */
	boolean checkCondition(Subsystem ss) {
		if (ss.getNickname().equals("CARGUIO RESUMIDO")) {
			return true;
		}
		return false;
	}

	private class WrapperIndicator {

		private final Indicators indicators;
		private final String note;

		WrapperIndicator(Indicators indicators, String note) {
			this.indicators = indicators;
			this.note = note;
		}



		public Indicators getIndicators() {
			return indicators;
		}

		public String getNote() {
			return note;
		}

	}

}
