/*
 * Holds the root step of an unrolled process and stores the whole step tree with Java
 * serialization: save writes this object to a file and load reads it back. Everything reachable
 * from the root must be serializable, or writeObject throws NotSerializableException.
 */
package laser.littlejil.analysis.translation.unrolling;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class LJUnrolledProgram implements ILJUnrolledProgram, Serializable {
	private static final long serialVersionUID = 1L;

	private IStepInstance root_;

	public LJUnrolledProgram(IStepInstance root) {
		root_ = root;
	}

	@Override
	public IStepInstance getRootStepInstance() {
		return root_;
	}

	/**
	 * Writes the whole process to the file.
	 */
	public void save(String fileName) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileName));
		try {
			out.writeObject(this);
		} finally {
			// Closing in finally releases the file even when writeObject throws partway through
			// the step tree.
			out.close();
		}
	}

	/**
	 * Reads a process written by save.
	 */
	public static LJUnrolledProgram load(String fileName) throws IOException, ClassNotFoundException {
		FileInputStream file = new FileInputStream(fileName);
		try {
			return (LJUnrolledProgram) new ObjectInputStream(file).readObject();
		} finally {
			// Closing the file stream in finally also covers a bad stream header, a failed
			// readObject, or a ClassCastException when the file holds some other kind of object.
			file.close();
		}
	}
}
