package laser.littlejil.analysis.translation.unrolling;

/**
 * An unrolled Little-JIL process.
 */
public interface ILJUnrolledProgram {
	public IStepInstance getRootStepInstance();
}
