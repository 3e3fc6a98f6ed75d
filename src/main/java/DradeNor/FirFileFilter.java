package DradeNor;

import java.io.File;

import javax.swing.filechooser.FileFilter;

//The Choosable File Filter
public class FirFileFilter extends FileFilter {

    //Accept all directories and all fir ansi and iso files.
    @Override
    public boolean accept(File f) {
	// Directories are always accepted so the file chooser can still open folders to reach the
	// records.
	if (f.isDirectory()) {
            return true;
	}

	// The extension comes back lower-cased, so "FIR-ISO" matches too; null when the name has no
	// usable dot.
	String extension = Utils_2.getExtension(f);
	if (extension != null) {
            if (extension.equals(Utils_2.fir_ansi) || extension.equals(Utils_2.fir_iso)) {
		return true;
            } else {
                return false;
            }
	}

	return false;
    }

    //The description of this filter
    @Override
    public String getDescription() {
	return "FIR ISO and ANSI records";
    }
}
