package org.melvanix.imarea;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The File actions' work: opening and saving image files with their embedded annotations, and
 * exporting and importing annotations as RDF files.
 */
public class FileHandler {

	/** The attribute of the image node that holds the image file's URI. */
	static final String HREF = "xlink:href";

	/**
	 * Asks for an image file and returns its container node, "im:" + the file's name, holding the
	 * image node and the annotations embedded in the file. Null when cancelled.
	 * @throws IllegalStateException when the image holds invalid metadata.
	 */
	public static Node openImageFile(Document doc) {
		File file = FileChoosers.createImageFileChooser(true);
		if (file == null) {
			return null;
		}
		return createContainer(doc, file);
	}

	/**
	 * Embeds the container's annotations into its image file.
	 * @return true when written.
	 */
	public static boolean saveImageFile(Document doc, AdapterNode container) {
		return writeAnnotations(doc, container, imageFile(container));
	}

	/**
	 * Asks for a new image file, writes the image there with the container's annotations and
	 * returns a new container for it. Null when cancelled or failed.
	 */
	public static Node saveAsImageFile(Document doc, AdapterNode container) {
		File file = FileChoosers.createImageFileChooser(false);
		if (file == null) {
			return null;
		}
		try {
			Files.copy(imageFile(container).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException ioe) {
			System.out.println("Copying the image failed: " + ioe);
			return null;
		}
		if (!writeAnnotations(doc, container, file)) {
			return null;
		}
		return createContainer(doc, file);
	}

	/**
	 * Asks for an annotation file and writes the container's annotations there.
	 * @return false when writing failed.
	 */
	public static boolean exportMetadata(AdapterNode container) {
		File file = FileChoosers.createAnnotationFileChooser(false);
		if (file == null) {
			return true;
		}
		Document rdf = createDocument();
		rdf.appendChild(container.cloneNode(rdf).domNode);
		return writeXmlFile(rdf, file.getPath());
	}

	/**
	 * Asks for an annotation file and returns its annotations as nodes of the given document. The
	 * list is not live, so it keeps every node while they are moved elsewhere. Null when
	 * cancelled or unreadable.
	 */
	public static NodeList importMetadata(Document doc) {
		File file = FileChoosers.createAnnotationFileChooser(true);
		if (file == null) {
			return null;
		}
		Document rdf = loadDocument(file.getPath());
		if (rdf == null) {
			return null;
		}
		final Vector nodes = new Vector();
		NodeList children = rdf.getDocumentElement().getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			nodes.add(doc.importNode(children.item(i), true));
		}
		return new NodeList() {
			public Node item(int index) {
				return index < nodes.size() ? (Node) nodes.get(index) : null;
			}
			public int getLength() {
				return nodes.size();
			}
		};
	}

	/**
	 * Writes the document as XML to the path.
	 * @return false when writing failed.
	 */
	public static boolean writeXmlFile(Document doc, String path) {
		try (FileOutputStream out = new FileOutputStream(path)) {
			Transformer xformer = TransformerFactory.newInstance().newTransformer();
			xformer.transform(new DOMSource(doc), new StreamResult(out));
			return true;
		} catch (Exception e) {
			System.out.println("Writing " + path + " failed: " + e);
			return false;
		}
	}

	/**
	 * Reads an XML file into a Document; null when it can't be read.
	 */
	public static Document loadDocument(String path) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
		} catch (Exception e) {
			System.out.println("Reading " + path + " failed: " + e);
			return null;
		}
	}

	private static Document createDocument() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new IllegalStateException("Failed to create a DocumentBuilder: " + e);
		}
	}

	/**
	 * Builds the container node of an image file: the image node the canvas shows, followed by
	 * the annotations embedded in the file, imported into doc.
	 */
	private static Node createContainer(Document doc, File file) {
		BufferedImage image;
		Node metadata;
		try {
			image = ImageIO.read(file);
			metadata = EmbeddedMetadataHandler.readMetadata(file);
		} catch (IOException ioe) {
			System.out.println("Reading " + file + " failed: " + ioe);
			return null;
		}
		if (image == null) {
			System.out.println("Not an image: " + file);
			return null;
		}
		Element container = doc.createElement("im:" + file.getName());
		Element imageNode = doc.createElement("image");
		imageNode.setAttribute("x", "0");
		imageNode.setAttribute("y", "0");
		imageNode.setAttribute("width", String.valueOf(image.getWidth()));
		imageNode.setAttribute("height", String.valueOf(image.getHeight()));
		imageNode.setAttribute(HREF, file.toURI().toString());
		container.appendChild(imageNode);
		if (metadata != null) {
			NodeList annotations = ((Document) metadata).getDocumentElement().getChildNodes();
			for (int i = 0; i < annotations.getLength(); i++) {
				container.appendChild(doc.importNode(annotations.item(i), true));
			}
		}
		return container;
	}

	/** The image file of a container node, from its image node's URI. */
	private static File imageFile(AdapterNode container) {
		for (int i = 0; i < container.childCount(); i++) {
			if (container.child(i).isImageNode()) {
				return new File(URI.create(((Element) container.child(i).domNode).getAttribute(HREF)));
			}
		}
		return null;
	}

	/** Embeds the container's annotations, without its image node, into the image file. */
	private static boolean writeAnnotations(Document doc, AdapterNode container, File file) {
		try {
			return EmbeddedMetadataHandler.writeMetadata(container.cloneNode(doc).domNode, file);
		} catch (Exception e) {
			System.out.println("Writing the annotations into " + file + " failed: " + e);
			return false;
		}
	}
}
