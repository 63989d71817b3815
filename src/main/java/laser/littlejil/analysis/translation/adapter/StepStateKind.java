/*
 * Step states; the example's event names end with one of these.
 */
package laser.littlejil.analysis.translation.adapter;

public enum StepStateKind {
	POSTED, STARTED, COMPLETED, RETRACTED, TERMINATED, OPTEDOUT
}
