package laser.littlejil.analysis.translation.utils;

public class NameUtils {

	/**
	 * Returns the name with each character that is not a letter, a digit or
	 * '_' replaced by '_'.
	 */
	public static String filterName(String name) {
		return name.replaceAll("[^A-Za-z0-9_]", "_");
	}
}
