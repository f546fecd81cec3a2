/*
 * A modal dialog that packages the opened project's directory as a jar and registers it as a
 * custom sample-project template in one of three fixed slots. The combo box index picks the slot,
 * and the slot decides the target folder "customN" under the user directory's "projects" folder.
 * Creating a sample runs a fixed sequence: create the folder, write an HTML description, jar and
 * copy the project, then write a filesystem layer XML and register it with PostLoadingFileSystem.
 * Each step records errors in the shared failed flag instead of throwing, and the result dialog
 * reports that flag. Changing the slot reads any existing layer in that slot so the dialog can
 * warn that it will be overwritten.
 */
package org.dorvavik.sampleprojects;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.netbeans.api.project.Project;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.dorvavik.core.branding.handler.api.IBrandingModuleHandler;
import org.dorvavik.core.branding.handler.impl.BrandingHandlerImpl;
import org.dorvavik.core.project.projekt.DmProjekt;
import org.dorvavik.core.project.workflow.gui.WorkflowDialog;
import org.dorvavik.core.project.workflow.gui.WorkflowOptionPane;
import org.dorvavik.utilities.copy.CopyUtils;
import org.dorvavik.utilities.system.SystemUtils;
import org.dorvavik.utilities.ui.DorvavikUIManager;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SampleProjectCreator extends WorkflowDialog {

	/**
	 * Slot folder prefix. The slot number is appended directly, so index 0 gives
	 * ".../projects/custom1". It is not made absolute, unlike the path built in
	 * createTargetFolder.
	 */
	private static final String CUSTOM_PROJECT_DIR = System.getProperty("netbeans.user") + File.separator + "projects" + File.separator + "custom";
	
	/**
	 * Source project whose directory tree is packed into the sample jar.
	 */
	private final DmProjekt projekt;
	/**
	 * Folder of the selected slot. checkOverrideExistingProject sets it for the warning, and the
	 * create handler recomputes it before any file is written, so every later step reads this
	 * shared value.
	 */
	private String path;
	/**
	 * Project name read from the slot's existing layer. It is only used in the overwrite warning.
	 */
	private String selectedProjectName;
	/**
	 * Set by any failing creation step and checked once after all steps have run. It is reset at
	 * the start of each creation.
	 */
	private boolean failed;
	
	/**
	 * The project must be a DmProjekt, because the cast fails otherwise.
	 */
	public SampleProjectCreator(Frame parent, boolean modal, Project project) {
		super(parent, modal);
		initComponents();
		this.setTitle("Sample Project Creator");
		this.projekt = (DmProjekt) project;
		// Must run after initComponents, because it reads the combo box and writes the warning
		// label.
		checkOverrideExistingProject();
	}
	
	@SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jComboBox1 = new JComboBox<>();
        jTextField1 = new JTextField();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(SampleProjectCreator.class, "SampleProjectCreator.jLabel1.text")); 

        Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(SampleProjectCreator.class, "SampleProjectCreator.jLabel2.text")); 

        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jScrollPane1.setViewportView(jTextArea1);

        Mnemonics.setLocalizedText(jButton1, NbBundle.getMessage(SampleProjectCreator.class, "SampleProjectCreator.jButton1.text")); 
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(jButton2, NbBundle.getMessage(SampleProjectCreator.class, "SampleProjectCreator.jButton2.text")); 
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        // Three fixed slots. Index 0..2 maps to folders custom1..custom3, to the layer "position"
        // value 0..2 and to the PostLoadingFileSystem slot.
        jComboBox1.setModel(new DefaultComboBoxModel<>(new String[] { "Sample Project Slot 1", "Sample Project Slot 2", "Sample Project Slot 3" }));
        jComboBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBox1ActionPerformed(evt);
            }
        });

        jTextField1.setText(NbBundle.getMessage(SampleProjectCreator.class, "SampleProjectCreator.jTextField1.text")); 
        jTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(jLabel3, NbBundle.getMessage(SampleProjectCreator.class, "SampleProjectCreator.jLabel3.text")); 

        Mnemonics.setLocalizedText(jLabel4, NbBundle.getMessage(SampleProjectCreator.class, "SampleProjectCreator.jLabel4.text")); 

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButton2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton1))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel1)
                            .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 513, Short.MAX_VALUE)
                            .addComponent(jTextField1)
                            .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE)))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton2)
                    .addComponent(jButton1))
                .addContainerGap())
        );

        pack();
	}

    private void jButton2ActionPerformed(ActionEvent evt) {
    	// With slot index 1 this gives "<user>/projects/custom2". It is computed before the steps
    	// because all of them write below it.
    	path = createTargetFolder() + File.separator + "custom" + (jComboBox1.getSelectedIndex() + 1);
    	failed = false;
    	// The folder must exist before the description, jar and layer are written into it.
    	// refreshLayer comes last because the layer refers to the jar name and the description
    	// file.
    	createPackage();
    	createDescription();
    	// Temporary jar name taken from the slot label, e.g. "Sample_Project_Slot_2.jar". The jar
    	// itself is later copied under the user-entered name.
    	createJarFile(projekt.getProjectPath(), jComboBox1.getSelectedItem().toString().replaceAll(" ", "_") + ".jar");
    	refreshLayer();
    	
    	// Every step logs its exceptions and marks the creation as failed.
    	if (failed) {
    		WorkflowOptionPane.showMessageDialog(this, "Sample-Project could not be created.", "Create Sample", JOptionPane.ERROR_MESSAGE);
    	} else {
    		WorkflowOptionPane.showMessageDialog(this, "Sample-Project succesfully created.", "Create Sample", JOptionPane.INFORMATION_MESSAGE);
    	}
    	
    	this.dispose();
    }
  
    private void jButton1ActionPerformed(ActionEvent evt) {
    	
    	// Closes the dialog without creating anything.
    	this.dispose();
    }

    private void jTextField1ActionPerformed(ActionEvent evt) {

    	// Pressing Enter in an empty name field fills in the slot label with underscores, e.g.
    	// "Sample_Project_Slot_1".
    	if(jTextField1.getText().isEmpty()) {
    		jTextField1.setText(jComboBox1.getSelectedItem().toString().replaceAll(" ", "_"));
    	}
    }

    private void jComboBox1ActionPerformed(ActionEvent evt) {
    	
    	// Refreshes the overwrite warning for the newly chosen slot.
    	checkOverrideExistingProject();
    }
    
    private void createPackage() {
    	
    	File file = new File(path);
    	try {
			// Deletion succeeds only for a file or an empty directory. A non-empty slot folder
			// raises an IOException that is ignored here, so its files stay and are replaced by
			// the later steps.
			Files.deleteIfExists(file.toPath());
		} catch (IOException e) { }
    	// mkdirs also creates "projects" if createTargetFolder could not.
    	if(!file.exists()) file.mkdirs();
    }
    
    private void createJarFile(String source, String targetPath) {
    	JarOutputStream target = null;
		try {
			// The target is a bare file name, so the temporary jar is written relative to the
			// process working directory.
			target = new JarOutputStream(new FileOutputStream(targetPath));
			File file = new File(source);
			// Prefix length of the source path, which add cuts from every entry path so that
			// entries are relative to the project root.
			int index = file.getPath().length();
			add(file, target, index);
			// The stream must be closed before the copy so that the jar is complete on disk. The
			// finally block closes it again.
			target.close();
			// The copy is named after the text field with spaces as underscores. This matches the
			// layer's "fileName" attribute written in writeXML.
			CopyUtils.copyFile(targetPath, path + File.separator + jTextField1.getText().replaceAll(" ", "_") + ".jar", true);
			// Removes the temporary jar from the working directory once it has been copied.
			Files.deleteIfExists(new File(targetPath).toPath());
		} catch (FileNotFoundException ex) {
			failed = true;
			SystemUtils.printStackTrace(ex, true);
		} catch (IOException ex) {
			failed = true;
			SystemUtils.printStackTrace(ex, true);
		} finally {
			if (target != null) {
				try {
					target.close();
				} catch (IOException ex) {
					SystemUtils.printStackTrace(ex, true);
				}
			}
		}
    }
    
    private void add(File source, JarOutputStream target, int index) {
        BufferedInputStream in = null;
        try {
            if (source.isDirectory()) {
                // Backslashes become slashes because jar entry names always use "/", whatever the
                // platform separator; the leading "/" is removed as for files below.
                String name = source.getPath().substring(index).replace("\\", "/").replaceFirst("/", "");
                // The project root itself yields an empty name and gets no entry.
                if (!name.isEmpty()) {
                    // Jar directory entries are marked by a trailing slash.
                    if (!name.endsWith("/")) {
                        name += "/";
                    }
                    JarEntry entry = new JarEntry(name);
                    entry.setTime(source.lastModified());
                    target.putNextEntry(entry);
                    target.closeEntry();
                }
                // listFiles returns null for an unreadable directory.
                File[] nestedFiles = source.listFiles();
                if (nestedFiles == null) {
                    throw new IOException("Cannot read directory " + source);
                }
                // Each child catches its own exceptions, so one unreadable file sets failed but
                // the remaining files are still added.
                for (File nestedFile : nestedFiles) {
                    add(nestedFile, target, index);
                }
                return;
            }
            // With root "/home/u/proj", the file "/home/u/proj/src/A.java" cuts to "/src/A.java"
            // and becomes the entry "src/A.java".
            JarEntry entry = new JarEntry(source.getPath().substring(index).replace("\\", "/").replaceFirst("/", ""));
            entry.setTime(source.lastModified());
            target.putNextEntry(entry);
            in = new BufferedInputStream(new FileInputStream(source));
            // Copies the file into the current entry in 1024-byte chunks until read returns -1 at
            // end of file.
            byte[] buffer = new byte[1024];
            while (true) {
                int count = in.read(buffer);
                if (count == -1) {
                    break;
                }
                target.write(buffer, 0, count);
            }
            target.closeEntry();
        } catch (IOException ex) {
			failed = true;
			SystemUtils.printStackTrace(ex, true);
		} finally {
			if (in != null) {
            	try {
                	in.close();
                } catch (IOException ex) {
					SystemUtils.printStackTrace(ex, true);
                }
            }
        }
    }
    
    private void refreshLayer() {
    	
    	writeXML();
    	
    	// Same file that writeXML just wrote.
    	String file = path + File.separator + "myLayer.xml";
    	try {
			// The slot index tells PostLoadingFileSystem which of the three custom layers to
			// replace.
			PostLoadingFileSystem.getInstance().setFileSystem(new URL("file:///" + file), jComboBox1.getSelectedIndex());
		} catch (MalformedURLException ex) {
			failed = true;
			SystemUtils.printStackTrace(ex, true);
		}
    }

    private String createTargetFolder() {
    	
    	File userDir = new File(System.getProperty("netbeans.user"));
    	File projectDirectory = new File(userDir.getAbsolutePath() + File.separator + "projects");
    	
    	// The "projects" folder is created only when the user directory exists. The absolute path
    	// is returned either way.
    	if(userDir.exists() && !projectDirectory.exists()) projectDirectory.mkdir();
    	
    	return projectDirectory.getAbsolutePath();
    }
    
    /**
     * Reads the project name from the slot's existing layer into selectedProjectName, used for the
     * overwrite warning; it stays empty on any parse or IO error or without that entry.
     */
    private void readXML() {
    	
    	this.selectedProjectName = "";
    	try {
    		File fXmlFile = new File(path + File.separator + "myLayer.xml");
    		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
    		// no external entities or DTDs are resolved while reading the layer
    		dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    		DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
    		Document doc = dBuilder.parse(fXmlFile);
    		doc.getDocumentElement().normalize();
    		NodeList nList = doc.getElementsByTagName("attr");

    		// Every "attr" element is scanned, so if several are named projectName, the last one
    		// wins.
    		for (int temp = 0; temp < nList.getLength(); temp++) {

    			Node node = nList.item(temp);

    			if (node.getNodeType() == Node.ELEMENT_NODE) {

    				Element element = (Element) node;

    				if(element.getAttribute("name").equals("projectName")) {
    					this.selectedProjectName = element.getAttribute("stringvalue");
    				}
    			}
    		}
    	} catch (IOException | ParserConfigurationException | SAXException ex) {
			SystemUtils.printStackTrace(ex, true);
		}
    }
    
    private void writeXML() {
    	
    	DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = null;
		try {
			docBuilder = docFactory.newDocumentBuilder();
		} catch (ParserConfigurationException ex) {
			SystemUtils.printStackTrace(ex, true);
		}
		
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = null;
		try {
			transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");
			Document doc = docBuilder.newDocument();

			DOMImplementation domImpl = doc.getImplementation();
			// NetBeans filesystem DTD identifiers. They are copied into the transformer output
			// properties further down.
			DocumentType doctype = domImpl.createDocumentType("filesystem", "-//NetBeans//DTD Filesystem 1.2//EN", "http://www.netbeans.org/dtds/filesystem-1_2.dtd");
			doc.appendChild(doctype);

			Element rootElement = doc.createElement("filesystem");
			doc.appendChild(rootElement);

			// Builds the nesting Templates/Project/Samples/Custom, under which the sample file
			// entry is registered.
			Element folder = doc.createElement("folder");
			Attr nameAttr = doc.createAttribute("name");
			nameAttr.setValue("Templates");
			rootElement.appendChild(folder);
			folder.setAttributeNode(nameAttr);

			Element pFolder = doc.createElement("folder");
			nameAttr = doc.createAttribute("name");
			nameAttr.setValue("Project");
			folder.appendChild(pFolder);
			pFolder.setAttributeNode(nameAttr);

			Element sFolder = doc.createElement("folder");
			nameAttr = doc.createAttribute("name");
			nameAttr.setValue("Samples");
			pFolder.appendChild(sFolder);
			sFolder.setAttributeNode(nameAttr);

			Element cFolder = doc.createElement("folder");
			nameAttr = doc.createAttribute("name");
			nameAttr.setValue("Custom");
			sFolder.appendChild(cFolder);
			cFolder.setAttributeNode(nameAttr);

			// Folder position equals the slot index, 0 to 2.
			Element attrElement = doc.createElement("attr");
			nameAttr = doc.createAttribute("name");
			nameAttr.setValue("position");
			Attr valueAttr = doc.createAttribute("intvalue");
			valueAttr.setValue("" + jComboBox1.getSelectedIndex());
			cFolder.appendChild(attrElement);
			attrElement.setAttributeNode(valueAttr);
			attrElement.setAttributeNode(nameAttr);
			
			// The entry name is the raw text field value, spaces included, while the name-derived
			// attributes below use underscores.
			Element file = doc.createElement("file");
			nameAttr = doc.createAttribute("name");
			nameAttr.setValue(jTextField1.getText());
			cFolder.appendChild(file);
			file.setAttributeNode(nameAttr);

			attrElement = doc.createElement("attr");
			nameAttr = doc.createAttribute("name");
			nameAttr.setValue("SystemFileSystem.localizingBundle");
			valueAttr = doc.createAttribute("stringvalue");
			valueAttr.setValue("org.dorvavik.sampleprojects.Bundle");
			file.appendChild(attrElement);
			attrElement.setAttributeNode(valueAttr);
			attrElement.setAttributeNode(nameAttr);

			attrElement = doc.createElement("attr");
			nameAttr = doc.createAttribute("name");
			nameAttr.setValue("SystemFileSystem.icon");
			valueAttr = doc.createAttribute("urlvalue");
			String myIcon = BrandingHandlerImpl.getDefault().getBrandingModuleHandler().getImageResourcePath(IBrandingModuleHandler.ToolIcon.PClient_Play);
			valueAttr.setValue("nbresloc:/" + myIcon);
			file.appendChild(attrElement);
			attrElement.setAttributeNode(valueAttr);
			attrElement.setAttributeNode(nameAttr);

			attrElement = doc.createElement("attr");
			nameAttr = doc.createAttribute("name");
			nameAttr.setValue("instantiatingIterator");
			valueAttr = doc.createAttribute("methodvalue");
			valueAttr.setValue("org.dorvavik.sampleprojects.SampleProjectWizardIterator.createIterator");
			file.appendChild(attrElement);
			attrElement.setAttributeNode(valueAttr);
			attrElement.setAttributeNode(nameAttr);

			attrElement = doc.createElement("attr");
			nameAttr = doc.createAttribute("name");
			nameAttr.setValue("instantiatingWizardURL");
			valueAttr = doc.createAttribute("urlvalue");
			// Must produce the same file name as createDescription, e.g.
			// "SampleProjectSlot1Description.html" inside the slot folder.
			valueAttr.setValue("file:///" + path + File.separator + jComboBox1.getSelectedItem().toString().replaceAll(" ", "") + "Description.html");
			file.appendChild(attrElement);
			attrElement.setAttributeNode(valueAttr);
			attrElement.setAttributeNode(nameAttr);

			attrElement = doc.createElement("attr");
			nameAttr = doc.createAttribute("name");
			nameAttr.setValue("projectName");
			valueAttr = doc.createAttribute("stringvalue");
			// Read back by readXML for the overwrite warning.
			valueAttr.setValue(jTextField1.getText().replaceAll(" ", "_"));
			file.appendChild(attrElement);
			attrElement.setAttributeNode(valueAttr);
			attrElement.setAttributeNode(nameAttr);

			attrElement = doc.createElement("attr");
			nameAttr = doc.createAttribute("name");
			nameAttr.setValue("fileName");
			valueAttr = doc.createAttribute("stringvalue");
			// Matches the jar name copied in createJarFile.
			valueAttr.setValue(jTextField1.getText().replaceAll(" ", "_") + ".jar");
			file.appendChild(attrElement);
			attrElement.setAttributeNode(valueAttr);
			attrElement.setAttributeNode(nameAttr);

			attrElement = doc.createElement("attr");
			nameAttr = doc.createAttribute("name");
			nameAttr.setValue("packageName");
			valueAttr = doc.createAttribute("stringvalue");
			// Matches the slot folder name, "custom1" to "custom3".
			valueAttr.setValue("custom" + (jComboBox1.getSelectedIndex() + 1));
			file.appendChild(attrElement);
			attrElement.setAttributeNode(valueAttr);
			attrElement.setAttributeNode(nameAttr);

			attrElement = doc.createElement("attr");
			nameAttr = doc.createAttribute("name");
			nameAttr.setValue("auto");
			valueAttr = doc.createAttribute("boolvalue");
			valueAttr.setValue("true");
			file.appendChild(attrElement);
			attrElement.setAttributeNode(valueAttr);
			attrElement.setAttributeNode(nameAttr);

			attrElement = doc.createElement("attr");
			nameAttr = doc.createAttribute("name");
			nameAttr.setValue("template");
			valueAttr = doc.createAttribute("boolvalue");
			valueAttr.setValue("true");
			file.appendChild(attrElement);
			attrElement.setAttributeNode(valueAttr);
			attrElement.setAttributeNode(nameAttr);

			// The identity transformer writes a DOCTYPE only from these output properties, not
			// from the DocumentType node appended to the document.
			transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, doctype.getPublicId());
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, doctype.getSystemId());

			DOMSource source = new DOMSource(doc);
			// Written into the slot folder and overwrites any earlier layer there.
			StreamResult result = new StreamResult(new File(path + File.separator + "myLayer.xml"));
			transformer.transform(source, result);
		} catch (TransformerConfigurationException ex) {
			failed = true;
			SystemUtils.printStackTrace(ex, true);
		} catch (TransformerException ex) {
			failed = true;
			SystemUtils.printStackTrace(ex, true);
		}
    }
    
    private void createDescription() {
    	
    	// Spaces are removed, not replaced, so "Sample Project Slot 3" gives
    	// "SampleProjectSlot3Description.html". The leading separator doubles the one added below,
    	// which java.io.File collapses.
    	String filename = File.separator + jComboBox1.getSelectedItem().toString().replaceAll(" ", "") + "Description.html";
    	File file = new File(path + File.separator + filename);
    	// The writer opens in append mode, so the old file is deleted first to start from empty
    	// content.
    	if(file.exists()) file.delete();
    	try (FileWriter write = new FileWriter(path + File.separator + filename, true)) {
    		write.write("<!DOCTYPE html>\n");
    		write.write("<html>\n");
    		write.write("\t<head>\n");
    		write.write("\t\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n");
    		write.write("\t</head>\n");
    		write.write("\t<body>\n");
    		// The text area content is inserted into the body as-is, so any HTML markup typed
    		// there is kept.
    		write.write("\t\t" + jTextArea1.getText() + "\n");
    		write.write("\t</body>\n");
    		write.write("</html>");
    		write.flush();
    	} catch (IOException ex) {
			failed = true;
			SystemUtils.printStackTrace(ex, true);
		}
    }
    
    private void checkOverrideExistingProject() {
    	// Index 0 checks ".../projects/custom1".
    	File currentCustomProject = new File(CUSTOM_PROJECT_DIR + (jComboBox1.getSelectedIndex() + 1));
		if(currentCustomProject.exists()) {
			// readXML reads the layer below path, so path must point at this slot before the call.
			path = currentCustomProject.getAbsolutePath();
			readXML();
			// Warning color from the look and feel's "treeNodeWarningText" key, turned into a hex
			// string for the HTML font tag.
			String hexColorString = DorvavikUIManager.getColorHexString(UIManager.getDefaults().getColor("treeNodeWarningText"));
			jLabel4.setText("<html><font color='#" + hexColorString + "'>Overwriting existing sample project: \"" + selectedProjectName + "\"!</font></html>");
		} else {
			jLabel4.setText("");
		}
    }
    
    private JButton jButton1;
    private JButton jButton2;
    private JComboBox<String> jComboBox1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JTextField jTextField1;
}
