package laser.littlejil.analysis.trace;

import laser.littlejil.analysis.trace.states.ProcessState;

/**
 * Use this interface to define an ordering on process states.
 */
public interface IProcessStateComparator {
	/**
	 * Defines an ordering on process states, as described above the interface.
	 */
	public int compare(ProcessState o1, ProcessState o2);
}
