package laser.littlejil.analysis.translation;

/**
 * Writes the messages of the analysis to standard error.
 */
public class LJAnalysisLogger {
	private static final LJAnalysisLogger instance_ = new LJAnalysisLogger();

	private LJAnalysisLogger() {
	}

	public static LJAnalysisLogger getInstance() {
		return instance_;
	}

	public void log(int level, String message, Exception e) {
		System.err.println("[" + level + "] " + message);
		if (e != null)
			e.printStackTrace();
	}
}
