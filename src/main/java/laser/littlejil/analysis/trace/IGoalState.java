/*
 * Contract for goal states: accepting and violation flags, plus clone for copying.
 */
package laser.littlejil.analysis.trace;

public interface IGoalState {
	public void setAccepting(boolean isAccepting);

	public boolean isAccepting();

	public void setViolation(boolean isViolation);

	public boolean isViolation();

	public IGoalState clone();

}
