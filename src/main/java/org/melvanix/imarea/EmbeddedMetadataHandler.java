/*
 * Stores an XML document inside an image file and reads it back, for PNG and JPEG only.
 * writeMetadata serializes the DOM node to a string, decodes the image and its metadata tree,
 * drops earlier entries that carry the ImareaMetadata mark, adds new ones and re-encodes the image
 * over the same file. readMetadata reverses this: it pulls the string out of the metadata tree and
 * parses it back into a DOM. PNG keeps the whole string in one tEXt entry under that keyword,
 * while JPEG splits it across numbered comment markers that are joined again on reading. Every
 * member is static, so no state is shared between calls.
 */
package org.melvanix.imarea;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.TreeMap;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.FileImageOutputStream;
import javax.imageio.stream.ImageInputStream;
import javax.xml.transform.TransformerException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EmbeddedMetadataHandler {

    private static final boolean DEBUG = false;

    /** The format of standard metadata */
    public static final String STANDARD_METADATA_FORMAT = "javax_imageio_1.0";

    /** The format of PNG metadata */
    public static final String PNG_METADATA_FORMAT = "javax_imageio_png_1.0";

    /** The format of JPEG metadata */
    public static final String JPEG_METADATA_FORMAT = "javax_imageio_jpeg_image_1.0";


    /** The formatName of JPEG images. */
    public static final String JPEG = "JPEG";

    /** The formatName of PNG images. */
    public static final String PNG = "png";

    /** Maximun length of JPEG chunk. */
    private static final int JPEG_CHUNK_LENGTH = 65500;


    /** In a javax_imageio_1.0 document text is in this node. */
    private static final String STANDARD_TEXT_NODE = "Text";

    /** In a javax_imageio_1.0 document text, each a text chunk
      * is in this node under STANDARD_TEXT_NODE parent. */
    private static final String STANDARD_TEXT_ENTRY = "TextEntry";

    /** In a javax_imageio_1.0 document text, each text chunk has a
      * keyword defined as an attribute with this name under the
      * STANDARD_TEXT_ENTRY node. */
    private static final String STANDARD_KEYWORD = "keyword";

    /** In a javax_imageio_1.0 document text, each text chunk
      * has it's text as a value of this attribute. */
    private static final String STANDARD_VALUE = "value";


    /** In a javax_imageio_png_1.0 document text comments
      * are in this node. */
    private static final String PNG_TEXT_NODE = "tEXt";

    /** In a javax_imageio_png_1.0 document each text comment is
      * under the PNG_TEXT_NODE in node are named PNG_TEXT_ENTRY. */
    private static final String PNG_TEXT_ENTRY = "tEXtEntry";

    /** Every PNG_TEXT_ENTRY node has a keyword. */
    private static final String PNG_KEYWORD = "keyword";

    /** Every PNG_TEXT_ENTRY node has it's text as value */
    private static final String PNG_VALUE = "value";


    /** In a javax_imageio_jpeg_image_1.0 document text comments are in this node. */
    private static final String JPEG_TEXT_NODE = "markerSequence";

    /** In a javax_imageio_jpeg_image_1.0 document each text comment is
      * under the JPEG_TEXT_NODE in node that is named to JPEG_TEXT_ENTRY. */
    private static final String JPEG_TEXT_ENTRY = "com";

    /** Every JPEG_TEXT_ENTRY node has a keyword */
    private static final String JPEG_KEYWORD = "comment";


    /** The string that is written before the ImareaMetadata text
      * chunk is written into a image file */
    private static final String IMAREA_METADATA_MARK = "ImareaMetadata";

    /** In JPEG files to mark the end of the ImareaMetadata mark. */
    private static final char IMAREA_END_MARK = '|';


    /**
     * Demonstrates a round trip on a sample file. It prints the embedded document found first,
     * writes a sample tree from EmbeddedMetadataConverter into the image, then reads and prints it
     * again. Any exception is reported on standard error.
     */
    public static void main(String[] args) {

        String fileName = "images/110_1035.JPG";

        File file = new File(fileName);
        Node node = EmbeddedMetadataConverter.createSampleDomTree();

        try {
            Node tree = readMetadata(file);

            System.out.println("\n\n*** Original metadata:\n");
            show(tree);

            EmbeddedMetadataHandler.writeMetadata(node, file);

            tree = readMetadata(file);

            System.out.println("\n\n*** Following metadata was read:\n");
            show(tree);
        }
        catch(Exception e) {
            System.err.println("\nError while handling embedded metadata.\n");
            e.printStackTrace();
        }

    }


    /**
     * Returns the embedded document parsed from the file. It returns null when the file is null or
     * unreadable, no reader fits, metadata can't be obtained, the format is neither PNG nor JPEG,
     * no marked text is present or parsing the text fails.
     */
    public static Node readMetadata(File file) throws IOException {

        if( file == null ){
            return null;
        }

        Node root = null;

        String imareaString = null;

        ImageReader reader = null;
        IIOMetadata iomd = null;

        reader = createImageReader(file);
        if( reader == null ){
            return null;
        }

        try {
            // Only the first image's metadata is used. Any failure ends with null, and the finally
            // block closes the stream and disposes the reader in every case.
            iomd = reader.getImageMetadata(0);
        }
        catch(IllegalStateException ise) {
            return null;
        }
        catch(IndexOutOfBoundsException iob) {
            return null;
        }
        catch(IOException ioe) {
            return null;
        }
        catch(Exception e) {
            return null;
        }
        finally {
            disposeImageReader(reader);
        }

        if( iomd == null ){
            return null;
        }

        String imageFormat = reader.getFormatName();

        // The format name picks the matching native tree; only PNG and JPEG, compared ignoring
        // case, are handled.
        if ( imageFormat.equalsIgnoreCase(PNG) ){
            root = iomd.getAsTree(PNG_METADATA_FORMAT);

            imareaString = findImareaMetadata(root, PNG_METADATA_FORMAT);
        }
        else if( imageFormat.equalsIgnoreCase(JPEG) ){

            root = iomd.getAsTree(JPEG_METADATA_FORMAT);

            imareaString = findImareaMetadata(root, JPEG_METADATA_FORMAT);
        }
        else {
            return null;
        }

        // The tree is handed back to the metadata object. A tree it rejects becomes an
        // IllegalStateException rather than a null result, so callers see invalid metadata as an
        // error.
        try {
            if (imageFormat.equalsIgnoreCase(PNG)) {
                iomd.setFromTree(PNG_METADATA_FORMAT, root);
            } else if (imageFormat.equalsIgnoreCase(JPEG)) {
                iomd.setFromTree(JPEG_METADATA_FORMAT, root);
            }
        }
        catch(Exception e) {
            throw new IllegalStateException("The image contains invalid metadata.");
        }

        if( imareaString == null ){
            return null;
        }

        Node imareaMetadata = null;

        try {
            // The extracted text is parsed back into a DOM; a parse failure is printed and gives
            // null.
            imareaMetadata = EmbeddedMetadataConverter.StringToDom(imareaString);
        }
        catch(Exception e) {
            System.err.println("\nError converting ImareaMetadata\n");
            System.err.println( e.getMessage() );
            return null;
        }

        return imareaMetadata;
    }

    /**
     * Opens an input stream on the file and attaches it to an ImageIO reader. It returns null if
     * the file can't be read, the stream can't be created or no reader recognises the content;
     * callers release a returned reader through disposeImageReader.
     */
    private static ImageReader createImageReader(File file) {

        ImageReader reader = null;

        if( !file.canRead() ){
            System.err.println("Can not read file " + file.getPath());

            return null;
        }

        ImageInputStream imageInput;
        try {
            imageInput = ImageIO.createImageInputStream(file);
        }
        catch(IOException ioe){
            System.err.println("Creating an input stream failed.");
            return null;
        }

        Iterator i = ImageIO.getImageReaders(imageInput);

        // The loop leaves the last reader the iterator yields, not the first.
        while(i.hasNext()){
            reader = (ImageReader)i.next();
        }

        if( reader == null ){
            return null;
        }

        reader.setInput(imageInput);

        return reader;
    }


    /**
     * Returns the first writer ImageIO lists for the format name, or null when the file isn't
     * writable or no writer exists.
     */
    private static ImageWriter createImageWriter(File file, String imageFormat) {

        ImageWriter writer = null;

        if( !file.canWrite() ){
            return null;
        }

        Iterator i = ImageIO.getImageWritersByFormatName(imageFormat);

        if( i.hasNext() ){
            writer = (ImageWriter)i.next();
        };

        return writer;
    }


    /** Opens the file for writing from its start, emptied first, so no old bytes stay behind. */
    private static FileImageOutputStream createImageOutput(File file) throws IOException {

        RandomAccessFile output = new RandomAccessFile(file, "rw");
        output.setLength(0);

        return new FileImageOutputStream(output);
    }


    /** Closes the stream createImageReader opened and disposes the reader. */
    private static void disposeImageReader(ImageReader reader) {

        try {
            ((ImageInputStream)reader.getInput()).close();
        }
        catch(IOException ioe){
            System.err.println("Closing the input stream failed.");
        }

        reader.dispose();
    }


    /** Writes metadata to an imageFile */
    public static boolean writeMetadata(Node node, File imageFile) throws IOException {

        ImageReader reader = null;
        BufferedImage bimg = null;

        ImageWriter writer = null;
        FileImageOutputStream output = null;

        Node metadata = null;
        Node textNode = null;

        Node root = null;

        // Null arguments, a failed decode, an unknown format, an unwritable file or a rejected
        // tree each give false; true is returned only after the image was written back.
        if( imageFile == null ){
            return false;
        }
        if( node == null ){
            return false;
        }

        reader = createImageReader(imageFile);
        if( reader == null ){
            return false;
        }

        try{
            ImageReadParam irp = reader.getDefaultReadParam();
            // The full image is decoded here because the file is re-encoded from these pixels, so
            // the original image bytes are replaced.
            bimg = reader.read(0, irp);
        }
        catch(IOException ioe){
            return false;
        }
        catch(IllegalArgumentException iae){
            return false;
        }
        catch(IndexOutOfBoundsException iab){
            return false;
        }

        // Metadata and format name must be taken from the reader before it is disposed. The
        // reader is released before the same file is reopened for writing.
        IIOMetadata iomd = reader.getImageMetadata(0);
        String imageFormat = reader.getFormatName();
        disposeImageReader(reader);

        writer = createImageWriter(imageFile, imageFormat);
        if( writer == null ){
            return false;
        }

        String nodeValue;
        try{
            // The DOM is serialized before the file is opened for output, so a transformer failure
            // leaves the image untouched.
            nodeValue = EmbeddedMetadataConverter.DomToString(node);
        }
        catch(TransformerException te){
            return false;
        }

        String metadataFormat;
        if ( imageFormat.equalsIgnoreCase(PNG) ){
            metadataFormat = PNG_METADATA_FORMAT;
        }
        else if( imageFormat.equalsIgnoreCase(JPEG) ){
            metadataFormat = JPEG_METADATA_FORMAT;
        }
        else {
            return false;
        }

        root = iomd.getAsTree(metadataFormat);
        textNode = findTextualMetadataNode(root, metadataFormat);

        // Old marked entries are removed after the text node is located but before the new entries
        // are added. This keeps the new ones from being removed and stops repeated writes from
        // piling up copies.
        removeOldImareaMetadata(root, metadataFormat);

        // Without a text node, a new parent is built and appended to the root. Otherwise the
        // create method appends into the existing node and returns that same node, so metadata and
        // textNode refer to one node here.
        if( textNode == null ){
            if(metadataFormat.equals(JPEG_METADATA_FORMAT ) ){
                metadata = createJPEGNode(root, metadataFormat, nodeValue, true);
            }
            else {
                metadata = createPNGNode(root, metadataFormat, nodeValue, true);
            }

            root.appendChild(metadata);
        }
        else {
            if(metadataFormat.equals(JPEG_METADATA_FORMAT ) ){
                metadata = createJPEGNode(root, metadataFormat, nodeValue, false);
            }
            else {
                metadata = createPNGNode(root, metadataFormat, nodeValue, false);
            }

            root.replaceChild(textNode, metadata);
        }

        try {
            // The edited tree is merged back into the metadata object; a rejected tree gives false
            // before the file is opened for output.
            iomd.setFromTree(metadataFormat, root);
        } catch (IIOInvalidTreeException e) {
            return false;
        }

        // Thumbnails are passed as null, so only the pixels and the edited metadata are written.
        IIOImage iioimage = new IIOImage(bimg, null, iomd);

        if ( imageFormat.equalsIgnoreCase(JPEG) ){

            JPEGImageWriteParam iwp = (JPEGImageWriteParam)writer.getDefaultWriteParam();
            // JPEG is written with optimized Huffman tables through explicit write parameters,
            // with null stream metadata.
            iwp.setOptimizeHuffmanTables(true);

            try{
                // The writer is disposed and the output closed in the finally block whether or not
                // the write succeeds.
                output = createImageOutput(imageFile);
                writer.setOutput(output);
                writer.write(null, iioimage, iwp);
            }
            catch(IOException ie){
                return false;
            }
            finally{
                writer.dispose();
                if( output != null ){
                    output.close();
                }
            }
        }
        else {

            try{
                output = createImageOutput(imageFile);
                writer.setOutput(output);
                writer.write(iioimage);
            }
            catch(IOException ie){
                return false;
            }
            finally{
                writer.dispose();
                if( output != null ){
                    output.close();
                }
            }
        }

        return true;
    }


    /**
     * Deletes entries that carry the mark from the format's text node. For PNG it removes
     * tEXtEntry children whose keyword equals the mark exactly; for JPEG it removes com children
     * whose comment starts with it, which matches every numbered chunk. Nothing happens without a
     * text node.
     */
    private static void removeOldImareaMetadata(Node root, String metadataFormat){

        boolean stepOver = false;
        IIOMetadataNode node = findTextualMetadataNode(root, metadataFormat);

        if( node == null || metadataFormat == null ){
            return;
        }

        if( metadataFormat.equals(PNG_METADATA_FORMAT) ){
            IIOMetadataNode child = (IIOMetadataNode)node.getFirstChild();

            while(child != null){

                if( child.getNodeName().equals(PNG_TEXT_ENTRY)
                        && child.getAttribute(PNG_KEYWORD).equals(IMAREA_METADATA_MARK) ){

                    // The next sibling is taken before removal, because the removed child is no
                    // longer in the list to step from. stepOver then skips the normal advance, so
                    // the taken sibling is examined next.
                    IIOMetadataNode nextChild = (IIOMetadataNode)child.getNextSibling();

                    node.removeChild(child);

                    child = nextChild;
                    stepOver = true;
                }

                if( !stepOver ){
                    child = (IIOMetadataNode)child.getNextSibling();
                }

                stepOver = false;

            }
        }

        if( metadataFormat.equals(JPEG_METADATA_FORMAT) ){
            IIOMetadataNode child = (IIOMetadataNode)node.getFirstChild();

            while(child != null){

                if( child.getNodeName().equals(JPEG_TEXT_ENTRY) ){

                    String comment = child.getAttribute(JPEG_KEYWORD);

                    if( comment != null ){
                        if( comment.startsWith(IMAREA_METADATA_MARK) ){

                            // Same pattern as for PNG: capture the sibling, remove the child, and
                            // skip the advance.
                            IIOMetadataNode nextChildNode = (IIOMetadataNode)child.getNextSibling();

                            node.removeChild(child);

                            child = nextChildNode;
                            stepOver = true;
                        }
                    }
                }

                if( !stepOver ){
                    child = (IIOMetadataNode)child.getNextSibling();
                }

                stepOver = false;
            }
        }
    }

    /** Creates a PNG metadata node. */
    private static Node createPNGNode(Node root, String metadataFormat, String metadata, boolean createParent){

        // Builds one tEXtEntry holding the whole string, with the mark as keyword. With
        // createParent it wraps the entry in a new tEXt node for the caller to attach; otherwise
        // it appends to the root's existing tEXt node and returns that node.
        IIOMetadataNode imareaText = new IIOMetadataNode(PNG_TEXT_ENTRY);
        imareaText.setAttribute(PNG_VALUE, metadata);
        imareaText.setAttribute(PNG_KEYWORD, IMAREA_METADATA_MARK);

        IIOMetadataNode textNode;

        if( createParent ){
            textNode = new IIOMetadataNode(PNG_TEXT_NODE);
        }
        else {
            textNode = findTextualMetadataNode(root, metadataFormat);
        }

        textNode.appendChild(imareaText);

        return textNode;
    }


    /** Creates a JPEG comment node. */
    private static Node createJPEGNode(Node root, String metadataFormat, String metadata, boolean createParent){

        int start;
        int end = 0;

        IIOMetadataNode com = null;

        if( metadata == null ){
            return null;
        }

        // The chunk count is length / 65500 + 1. For 140000 characters that gives 3 chunks:
        // [0,65500), [65500,131000) and [131000,140000). Exactly 131000 also gives 3, the last
        // being empty, and an empty string gives one empty chunk.
        int chunks = (metadata.length() / JPEG_CHUNK_LENGTH) +1;

        IIOMetadataNode node;

        // With createParent a new markerSequence is made for the caller to append; otherwise the
        // chunks go into the existing one, after any markers already there.
        if( createParent ){
            node = new IIOMetadataNode(JPEG_TEXT_NODE);
        }
        else {
            node = findTextualMetadataNode(root, metadataFormat);
        }

        for(int i=0; i < chunks; ++i) {

            // On the first pass end is 0, so start is 0; each later pass begins where the previous
            // chunk ended.
            if (end > 0) {
                start = end;
            } else {
                start = 0;
            }
            end = start + JPEG_CHUNK_LENGTH;

            String part;
            // The last chunk takes the remainder, so it may be shorter than 65500 characters or
            // empty.
            if ((i + 1) == chunks) {
                part = metadata.substring(start);
            } else {
                part = metadata.substring(start, end);
            }

            // Each comment begins with the mark, the chunk index and '|', e.g. ImareaMetadata0|
            // followed by the first chunk. The reader parses the index back from between the mark
            // and '|'.
            String mark = (IMAREA_METADATA_MARK + i + IMAREA_END_MARK);

            com = new IIOMetadataNode(JPEG_TEXT_ENTRY);
            com.setAttribute(JPEG_KEYWORD, mark + part);

            node.appendChild(com);
        }

        return node;
    }


    /** For testing metadata. */
    public static void show(Node node) {

        // Prints the tree depth first: a node without a value as <name>, and one with a value,
        // such as an attribute, as name = value. Child nodes are printed before the node's
        // attributes.
        if( node != null ) {

            if (node.getNodeValue() == null) {
                System.out.println("<" + node.getNodeName() + ">");
            } else {
                System.out.println("  " + node.getNodeName() + " = " + node.getNodeValue());
            }

            NodeList nodelist = node.getChildNodes();
            for (int i = 0; i < nodelist.getLength(); ++i) {
                show(nodelist.item(i));
            }

            NamedNodeMap namednodemap = node.getAttributes();
            if (namednodemap != null) {

                for (int i = 0; i < namednodemap.getLength(); ++i) {
                    show(namednodemap.item(i));
                }

            }
        }
    }


    /** Returns the text node of the given metadata format from the root node.
      * Returns null if the root node is null or no such node is found. */
    private static IIOMetadataNode findTextualMetadataNode(Node root, String metadataFormat) {

        if( root == null ){
            return null;
        }

        // Only direct children of root are searched, and the first match is returned; a format
        // other than PNG or JPEG gives null. The casts assume a tree from IIOMetadata.getAsTree.
        IIOMetadataNode n1 = (IIOMetadataNode)root.getFirstChild();

        if( metadataFormat.equals(PNG_METADATA_FORMAT) ) {

            for(; n1 != null; n1 = (IIOMetadataNode)n1.getNextSibling()) {
                if(n1.getNodeName().equals(PNG_TEXT_NODE)) {
                    return n1;
                }
            }
        }

        if( metadataFormat.equals(JPEG_METADATA_FORMAT) ) {

            for(; n1 != null; n1 = (IIOMetadataNode)n1.getNextSibling()) {
                if(n1.getNodeName().equals(JPEG_TEXT_NODE)) {
                    return n1;
                }
            }
        }

        return null;
    }


    /** Tries to read ImareaMetadata from an image file metadata
      * that is given as a Node.
      * @parameter root is the metadata of an image file.
      * @parameter metadataFormat is either PNG_METADATA_FORMAT or
      * JPEG_METADATA_FORMAT. */
    private static String findImareaMetadata(Node root, String metadataFormat){

        String imareaMetadata = null;

        if( root == null || metadataFormat == null ){
            return null;
        }

        // Format names are compared ignoring case; any other format gives null.
        if( metadataFormat.equalsIgnoreCase(PNG_METADATA_FORMAT) ){
            imareaMetadata = findImareaMetadataFromPng(root);
        }
        else if( metadataFormat.equalsIgnoreCase(JPEG_METADATA_FORMAT) ){
            imareaMetadata = findImareaMetadataFromJpeg(root);
        }
        else {
            return null;
        }

        return imareaMetadata;
    }


    /** Tries to read ImareaMetadata from a image file metadata
     * that is given as a Node.
     * @parameter root is the metadata of an image file.  */
    private static String findImareaMetadataFromPng(Node root) {

        if( root == null ){
            return null;
        }

        IIOMetadataNode text = findTextualMetadataNode(root, PNG_METADATA_FORMAT);

        if( text == null ) {
            return null;
        }

        // getElementsByTagName searches all descendants of the tEXt node. The first entry whose
        // keyword matches the mark, ignoring case, gives the result, and later duplicates are
        // ignored.
        NodeList list = text.getElementsByTagName(PNG_TEXT_ENTRY);

        IIOMetadataNode n;
        String keyword;

        for (int i = 0; i < list.getLength(); ++i) {

            n = (IIOMetadataNode) list.item(i);

            if(n != null){

                keyword = n.getAttribute(PNG_KEYWORD);

                if( keyword.equalsIgnoreCase(IMAREA_METADATA_MARK) ){

                    return n.getAttribute(PNG_VALUE);
                }
            }
        }

        return null;
    }


    /**
     * Reassembles JPEG chunks into one string. Chunks met in sequence from 0 are appended
     * directly. Once one comes out of sequence, the rest are held by number and appended
     * afterwards in the order of their numbers.
     */
    private static String findImareaMetadataFromJpeg(Node root) {

        String metadata = "";
        int imareaChunksFound = 0;

        // The TreeMap keeps held chunks sorted by their Integer number, which sets the order they
        // are appended in at the end.
        TreeMap map = new TreeMap();

        // This is the number of digits in Integer.MAX_VALUE (10), the longest index that can sit
        // between the mark and '|'.
        int maxNumbers = String.valueOf(Integer.MAX_VALUE).length();

        if( root == null ){
            return null;
        }

        IIOMetadataNode text = findTextualMetadataNode(root, JPEG_METADATA_FORMAT);

        if( text == null ) {
            return null;
        }

        NodeList list = text.getElementsByTagName(JPEG_TEXT_ENTRY);

        IIOMetadataNode n;
        String keyword;

        for(int i = 0; i < list.getLength(); ++i) {

            n = (IIOMetadataNode) list.item(i);

            if(n != null) {

                keyword = n.getAttribute(JPEG_KEYWORD);

                if( keyword != null ) {
                    if( keyword.startsWith(IMAREA_METADATA_MARK) ) {

                        int index = keyword.indexOf(IMAREA_END_MARK);

                        // The '|' must lie within 10 characters after the 14-character mark, that
                        // is at index 24 or less. Otherwise the comment is reported and skipped.
                        if( index != -1 && index <= IMAREA_METADATA_MARK.length() + maxNumbers ) {

                            int beginIndex = IMAREA_METADATA_MARK.length();
                            int endIndex = keyword.indexOf(IMAREA_END_MARK);

                            String imareaChunkId = keyword.substring(beginIndex, endIndex);

                            Integer number;
                            try {
                                // A non-numeric index stops the whole scan through break, keeping
                                // only what was gathered so far.
                                number = Integer.valueOf(imareaChunkId);
                            } catch (NumberFormatException nfe) {
                                break;
                            }

                            String temp = keyword.substring(endIndex + 1);

                            // A chunk whose number equals the count seen so far is appended at
                            // once while nothing is held. For chunks 0, 1, 2 in order, the map
                            // stays empty.
                            if (number.intValue() != imareaChunksFound || map.size() > 0) {
                                // Example with chunks met as 1, 0: chunk 1 differs from the count
                                // 0 and is held. Chunk 0 is held too because the map is non-empty,
                                // and the final loop appends 0 then 1.
                                map.put(number, temp);
                            } else {
                                metadata += temp;
                            }

                            // The count grows for held chunks as well, so it tracks chunks seen,
                            // not chunks appended.
                            imareaChunksFound++;
                        }
                        else {
                            System.err.println("\nIncorrect metadata found.\n" +
                                    "The metadata was possibly written with an old\n" +
                                    "version of Imarea.");
                        }
                    }
                }
            }
        }

        // Held chunks are appended after the directly appended ones, in ascending number.
        if( map.size() > 0 ){
            Iterator chunks = map.values().iterator();
            while( chunks.hasNext() ){
                String temp = (String)chunks.next();
                metadata = metadata + temp;
            }
        }

        // A result of zero or one character is treated as no embedded metadata.
        if( metadata.length() > 1 ) {
            return metadata;
        }
        else {
            return null;
        }
    }

}
