package com.ti.debug.engine.scripting.setup;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a target configuration (.ccxml) file: boards hold devices, devices hold CPUs, and devices
 * and CPUs hold &lt;property name="..." value="..."/&gt; elements.
 */
public class SystemSetupReader {
    
    private String installDirectory;
    private String userDirectory;
    
    /**
     * A &lt;cpu&gt; element of the file.
     */
    public static class Cpu {
        
        private final Element element;
        
        private Cpu(Element element) {
            this.element = element;
        }
        
        /**
         * @return The CPU's name attribute
         */
        public String getName() {
            return element.getAttribute("name");
        }
        
    }
    
    public void setInstallDirectory(String installDirectory) {
        this.installDirectory = installDirectory;
    }
    
    public void setUserDirectory(String userDirectory) {
        this.userDirectory = userDirectory;
    }
    
    /**
     * Parses a target configuration file.
     * 
     * @param fileName - The .ccxml file
     * @return The parsed file
     * @throws HardwareDbException if the file cannot be read or parsed
     */
    public IFlatSystemSetupFile openFlatSystemSetupFile(String fileName) throws HardwareDbException {
        final Document document;
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName));
        } catch (Exception e) {
            throw new HardwareDbException("Cannot read target configuration " + fileName + ": " +
                e.getMessage());
        }
        
        return new IFlatSystemSetupFile() {
            
            public ArrayList<Cpu> getListofCpus(boolean all) {
                ArrayList<Cpu> cpus = new ArrayList<Cpu>();
                NodeList elements = document.getElementsByTagName("cpu");
                for (int i = 0; i < elements.getLength(); i++) {
                    cpus.add(new Cpu((Element) elements.item(i)));
                }
                return cpus;
            }
            
            public Map<String, String> getDeviceProperties(Cpu cpu) {
                return (null == cpu) ? null : getProperties(cpu.element.getParentNode());
            }
            
            public Map<String, String> getCpuProperties(Cpu cpu) {
                return (null == cpu) ? null : getProperties(cpu.element);
            }
            
        };
    }
    
    /**
     * @return The name and value of each &lt;property&gt; child of the node
     */
    private static Map<String, String> getProperties(Node node) {
        Map<String, String> properties = new HashMap<String, String>();
        for (Node child = node.getFirstChild(); null != child; child = child.getNextSibling()) {
            if (child instanceof Element && "property".equals(child.getNodeName())) {
                Element property = (Element) child;
                properties.put(property.getAttribute("name"), property.getAttribute("value"));
            }
        }
        return properties;
    }
    
}
