package laser.littlejil.analysis.translation.adapter;

/**
 * What a step does once an exception of one of its substeps is handled.
 */
public enum ControlFlowBadge {
	CONTINUE, RESTART, RETHROW, COMPLETE
}
