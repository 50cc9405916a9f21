/*
 * Stand-in for the debug server's debug properties manager (@ti.com/DebugProperties;1). The real
 * one reads the debug property databases of the installation; this one holds the property sets
 * of its own file, properties/debugproperties.txt beside the XPCOM.RUNTIME bin directory (format
 * in that file). Each getter returns the set whose key is the getter's arguments, null when the
 * file has none; a set finds a property at any depth of its tree.
 */
package standin;

import com.ti.xpcom.interfaces.dsIDebugProperties;
import com.ti.xpcom.interfaces.dsIDebugPropertiesManager;
import com.ti.xpcom.interfaces.dsIProperty;
import com.ti.xpcom.interfaces.nsISupports;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DebugPropertiesStandIn implements dsIDebugPropertiesManager {

	private final Map<String, PropertySet> sets = new HashMap<String, PropertySet>();
	private String databaseName;

	public static nsISupports NSCreateInstanceByContractID(nsISupports delegate, String iid) {
		File bin = new File(System.getProperty("XPCOM.RUNTIME", "bin")).getAbsoluteFile();
		return new DebugPropertiesStandIn(new File(bin.getParentFile(), "properties/debugproperties.txt"))
				.queryInterface(iid);
	}

	private DebugPropertiesStandIn(File file) {
		databaseName = file.getPath();
		List<String> lines;
		try {
			lines = Files.readAllLines(file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		PropertySet set = null;
		for (String line : lines) {
			String id = line.trim();
			if (id.isEmpty() || id.startsWith("#"))
				continue;
			if (id.startsWith("[") && id.endsWith("]")) {
				set = new PropertySet();
				sets.put(id.substring(1, id.length() - 1), set);
			} else {
				set.properties.put(id, new Property());
			}
		}
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return DSIDEBUGPROPERTIESMANAGER_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
	}

	/**
	 * The set of the key made of the arguments: joined by single spaces, empty ones left out, the
	 * name=value pairs of an attribute argument sorted.
	 */
	private PropertySet set(String... arguments) {
		List<String> key = new ArrayList<String>();
		for (String argument : arguments)
			if (null != argument && !argument.isEmpty()) {
				String[] attributes = argument.split(",");
				Arrays.sort(attributes);
				key.add(String.join(",", attributes));
			}
		return sets.get(String.join(" ", key));
	}

	@Override
	public dsIDebugProperties getGenericProperties() {
		return set("generic");
	}

	@Override
	public dsIDebugProperties getISAProperties(String isa) {
		return set(isa);
	}

	@Override
	public dsIDebugProperties getDebugProperties(String fileName, String corePeType) {
		return set(fileName, corePeType);
	}

	@Override
	public dsIDebugProperties getDebugPropertiesWithAttribute(String fileName, String corePeType, String attributes) {
		return set(fileName, corePeType, attributes);
	}

	@Override
	public dsIDebugProperties getDebugPropertiesWithDB(String fileName, String corePeType, String attributes,
			String databaseName) {
		return set(fileName, corePeType, attributes, databaseName);
	}

	/**
	 * The sets are those of the file: there is nothing registered by path to forget.
	 */
	@Override
	public void unregisterPath(String path) {
	}

	@Override
	public String getDatabaseName() {
		return databaseName;
	}

	@Override
	public void setDatabaseName(String name) {
		databaseName = name;
	}

	/**
	 * One set of the file: its properties at every depth of its tree, by id.
	 */
	static class PropertySet implements dsIDebugProperties {
		final Map<String, Property> properties = new HashMap<String, Property>();

		@Override
		public nsISupports queryInterface(String iid) {
			return DSIDEBUGPROPERTIES_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		@Override
		public dsIProperty getProperty(String id) {
			return properties.get(id);
		}
	}

	static class Property implements dsIProperty {
		@Override
		public nsISupports queryInterface(String iid) {
			return DSIPROPERTY_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}
	}
}
