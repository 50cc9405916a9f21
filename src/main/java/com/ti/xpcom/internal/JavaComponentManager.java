package com.ti.xpcom.internal;

import com.ti.xpcom.XPCOMException;
import com.ti.xpcom.interfaces.nsIComponentManager;
import com.ti.xpcom.interfaces.nsISupports;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class JavaComponentManager implements nsIComponentManager {

	/**
	 * For a bin directory /x/bin this reads /x/components/javacomponents.txt. A missing file
	 * throws FileNotFoundException and no manager is built.
	 */
	public JavaComponentManager(File aXpcomBinDirectory) throws FileNotFoundException, UnsupportedEncodingException {
		// Processes the javacomponents.txt file in the components directory next to the XPCOM bin directory.

		// Get the file location.
		File componentsFile =
			new File(aXpcomBinDirectory.getParent()
					+ File.separator
					+ "components"
					+ File.separator
					+ "javacomponents.txt");

		// Read the file.
		InputStream inputStream =
			new FileInputStream(componentsFile);
		Scanner scanner =
			new Scanner(inputStream, "UTF-8");
		try {
			// Process each line of the file.
			while(scanner.hasNextLine())
				processLine(scanner.nextLine());
		} finally {
			// Close the file.
			scanner.close();
		}
	}

	// Each line of the file should have a contractID and a class name.
	private Map<String, String> components = new HashMap<String, String>();

	private void processLine(String line) {
		// Set up the scanner.
		Scanner scanner = new Scanner(line);
		// The delimiter is a single space, so two spaces in a row yield an empty token. A line
		// with fewer than two tokens, including a blank line, throws NoSuchElementException and
		// aborts construction. Tokens after the second are ignored.
		scanner.useDelimiter(" ");
		// Get each part and put in the map.
		String contractID = scanner.next();
		String javaClass = scanner.next();
		// If a contract ID repeats, the later line replaces the earlier one.
		components.put(contractID, javaClass);
		// Close the line.
		scanner.close();
	}

	@Override
	public nsISupports queryInterface(String uuid) {
		// Only these two IIDs are answered. Any other IID returns null rather than throwing.
		if (uuid.equals(NS_ICOMPONENTMANAGER_IID) || uuid.equals(NS_ISUPPORTS_IID)) {
			return this;
		} else {
			return null;
		}
	}

	@Override
	public nsISupports createInstanceByContractID(String aContractID, nsISupports aDelegate, String aIID) {
		try {
			// Get the class name from the contract ID. Load it.
			String className = components.get(aContractID);
			@SuppressWarnings("rawtypes")
			Class componentDefinition =
				Class.forName(className);

			// Get a generator for the class.
			@SuppressWarnings("rawtypes")
			Class[] methodSignature =
				new Class[] { nsISupports.class, String.class };
			// getDeclaredMethod does not search superclasses, so the class itself must declare
			// this method with exactly (nsISupports, String).
			Method creator =
				componentDefinition.getDeclaredMethod("NSCreateInstanceByContractID", methodSignature);

			// Generate an instance and return it.
			Object[] constructorArgs =
				new Object[] { aDelegate, aIID };
			// Passing null as the target requires a static method; a non-static one throws
			// NullPointerException. Exceptions from the factory arrive wrapped in
			// InvocationTargetException and reach the Throwable branch.
			return (nsISupports)creator.invoke(null, constructorArgs);
		} catch(NullPointerException e) {
			// Likely an unknown contract ID or invalid parameters.
			throw new XPCOMException(2147500035L, e.getMessage());
		} catch(OutOfMemoryError e) {
			// Out of memory.
			throw new XPCOMException(2147942414L, e.getMessage());
		} catch(Throwable e) {
			// Something else went wrong.
			throw new XPCOMException(2147500034L, e.getMessage());
		}
	}

}
