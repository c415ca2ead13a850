package com.sylarel.ctserver.pcis;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class Corda7Embedder {
    protected static boolean[] encodeURLAB;
    protected static byte[][] encodeURLBAA;
    protected static boolean encodeURLdone = false;
    protected String pcXMLData = null;
    protected String pcXMLFiles = null;
    protected String objectParamTag = null;
    protected String genericData = null;
    protected boolean retrieveImageSS = false;
    protected String serverSideImageName;
    protected boolean error = false;
    protected String errorString;
    protected String attributeErrors = null;
    protected String imageMapHTML;
    protected String imageMapName;
    protected String loadRequest;
    protected String PCEmbedderVersion = "4.0.3";
    protected String EmbedderType = "Java";
    protected boolean testMode = false;
    protected String tableObject = null;
    protected String commportHost;
    protected int commportPort;
    protected String lastUsedCommPort = null;
    protected String resultSetPCScript = null;
    protected String loadDataPCScript = null;
    protected boolean PNGAutoSwitch = true;
    protected String loadRequestEncoding = null;
    protected String itXMLData = null;
    protected String itXMLFiles = null;
    protected String docData = null;
    protected String appendDocs = null;
    protected String pdfLock = null;
    public static final String EPS = "eps";
    public static final String FLASH = "flash";
    public static final String GIF = "gif";
    public static final String PDF = "pdf";
    public static final String PNG = "png";
    public static final String SVG = "svg";
    public static final String WBMP = "wbmp";
    public static final String URL = "url";
    public static final String STRICT = "strict";
    public static final String LOOSE = "loose";
    public static final String NONE = "none";
    private static final int DEFAULT_HEIGHT = 330;
    private static final int DEFAULT_WIDTH = 540;
    private static final int MAX_COMMPORT_TRIES = 5;
    //**** PUBLIC VARIABLES ****//
    public String appearanceFile = null;
    public boolean appendServerInfoSlash = true;
    public String bgColor = null;
    public String clusterMonitorAddress = null;
    public String externalServerAddress = null;
    public String extraHTMLAttributes = " ";
    public String extraCTSCommands = null;
    public String fallback = null;
    public int height = 0;
    public String imageType;
    public String internalCommPortAddress = null;
    public String htmlHeight = "0";
    public String htmlWidth = "0";
    public String language = null;
    public boolean makeFullRequest = false;
    public int maxRequestLength = 0;
    public String password = null;
    public String pcScript = null;
    public boolean returnDescriptiveLink = false;
    public String svgTemplate;
    public boolean useCache = true;
    public boolean useLogData = false;
    public String userAgent = null;
    public int width = 0;
    public boolean debugOn = false;

    public Corda7Embedder() {
        // The tables are static and shared by all instances, so only a construction that finds
        // encodeURLdone false builds them, holding the class lock so that no other construction
        // finds them half built.
        synchronized(Corda7Embedder.class) {
            if(!encodeURLdone) {
                buildURLEncodingArray();
            }
        }
    }

    /**
     * Fills the static lookup tables indexed by char value 0..255. Each flagged char maps to '%'
     * plus two hex digits. Every listed character lies between 0x20 and 0x7e, so toHexString
     * always yields exactly two digits; for example, space (32) gives "20".
     */
    private void buildURLEncodingArray() {
        encodeURLdone = true;
        encodeURLAB = new boolean[256];
        encodeURLBAA = new byte[256][3];
        String badCharacters = " #%<>?[]^`{|}~";
        //build string encoding map
        int c;
        String hexChars;
        int len = badCharacters.length();
        for (int i = 0; i < len; i++) {
            c = badCharacters.charAt(i);
            hexChars = Integer.toHexString(c);
            encodeURLAB[c] = true;
            encodeURLBAA[c][0] = '%';
            encodeURLBAA[c][1] = (byte) hexChars.charAt(0);
            encodeURLBAA[c][2] = (byte) hexChars.charAt(1);
        }
        //build text display encoding map, returns all character returns and line feeds as spaces
        int[] toSpacesArr = {13, 10};
        hexChars = Integer.toHexString(32);

        for (int i = 0; i < toSpacesArr.length; i++) {
            c = toSpacesArr[i];
            encodeURLAB[c] = true;
            encodeURLBAA[c][0] = '%';
            encodeURLBAA[c][1] = (byte) hexChars.charAt(0);
            encodeURLBAA[c][2] = (byte) hexChars.charAt(1);
        }
    }

    //**************************************************************************//
    // Developer methods and structure
    //**************************************************************************//

    /**
     * Causes the Embedder to execute a request and return the results as an HTML string.
     *
     * @return String containing the generated HTML
     */
    public String getEmbeddingHTML() {
        if(!debugOn) {
            return getCommportResponse(new StringBuffer("@_RTNHTML@_EMBVER").append(PCEmbedderVersion).append("@_EMBTYPE").append(EmbedderType).toString());
        } else {
            // In debug mode the collected attribute errors, if any, are appended after the returned HTML.
            return new StringBuffer(String.valueOf(getCommportResponse(new StringBuffer("@_RTNHTML@_EMBVER").append(PCEmbedderVersion).append("@_EMBTYPE").append(EmbedderType).toString()))).append(attributeErrors == null ? "" : attributeErrors).toString();
        }
    }

    private String getCommportResponse(String type) {
        String response = null;
        boolean notDone = true;
        int tries = 0;
        String workingServerAddress = externalServerAddress;
        // The result-set and load-data scripts are put in front of any user script for this
        // request only; pcScript itself is left as set. Load-data is prepended second, so its
        // commands come first, then the result-set commands, then the user's own.
        String script = pcScript;
        if(resultSetPCScript != null) {
            if(script != null) {
                script = new StringBuffer(resultSetPCScript).append(script).toString();
            } else {
                script = resultSetPCScript;
            }
        }
        if(loadDataPCScript != null) {
            if(script != null) {
                script = new StringBuffer(loadDataPCScript).append(script).toString();
            } else {
                script = loadDataPCScript;
            }
        }
        if(internalCommPortAddress != null) setCommportAddress(internalCommPortAddress);
        // Without a cluster monitor this loop runs once. With one, every pass fetches a fresh
        // server and commport address from the monitor before the request is built, for at most
        // MAX_COMMPORT_TRIES passes.
        while(notDone) {
            if(clusterMonitorAddress != null) {
                workingServerAddress = setServerInfoFromClusterMonitor();
            } else {
                notDone = false;
            }
            // This check comes after the monitor lookup because setCommportAddress, called there
            // or above, sets error and errorString when an address cannot be parsed.
            if(error) return errorString;
            if(workingServerAddress == null) {
                return "<b>ERROR: No server address specified</b>";
            } else if(commportHost == null) {
                return "<b>ERROR: No commport address specified</b>";
            }
            // The request always starts with the type markers, followed by the server address.
            String request = new StringBuffer(type).append("@_SVRADDRESS").append(workingServerAddress).toString();
            if(useLogData) {
                validateUseLogData();
                if(password != null) {
                    request = new StringBuffer(request).append("@_LOGgraph@_PW").append(password).toString();
                    // With log data and a password, the built-in timeline chart is added only when
                    // no appearance file and no PCXML are set. Its script is used only when
                    // there is no script yet.
                    if(appearanceFile == null && pcXMLFiles == null && pcXMLData == null) {
                        addPCXML("<?xml version='1.0' encoding='ISO-8859-1' ?> <Chart Version='4.0'> <Textbox Name='textbox' Top='20' Left='0' Width='540' Height='22' Anchor='TopCenter'> <Text>Add Text Here</Text> </Textbox> <Graph Name='timelinegraph' Top='62' Left='20' Width='500' Height='248' Type='TimeLine'> <Properties Effect='2D' NoGap='No'/> <DataLabels ValueString='%_YVALUE' /> <DateInputFormat>%Y/%m/%d:%H</DateInputFormat> <ValueScale Position='Bottom' MinorFont='Size:9;'/> </Graph> </Chart>");
                        if(script == null) {
                            setPCScript("textbox.settext(So far there have been PCIS.totalHits hits) timelinegraph.series(hits, PCIS.hitsByDaySeries)");
                            script = pcScript;
                        }
                    }
                }
            }
            if(retrieveImageSS) {
                // A server-side image load applies to one request only; the name and the flag are
                // cleared once they are added.
                request = new StringBuffer(request).append("@_LOAD").append(serverSideImageName).toString();
                serverSideImageName = null;
                retrieveImageSS = false;
            }
            if(appearanceFile != null) request = new StringBuffer(request).append("@_FILE").append(appearanceFile).toString();
            if(loadRequest != null) request = new StringBuffer(request).append("@_LOADREQUEST").append(encodeString(loadRequest, true, true)).toString();
            if(loadRequest != null && loadRequestEncoding != null) request = new StringBuffer(request).append("@_LOADREQUESTENCODING").append(encodeString(loadRequestEncoding, true, true)).toString();
            if(imageType != null && imageType.trim().length() > 0) request = new StringBuffer(request).append("@_IMGTYPE").append(imageType).toString();
            if(!useCache) request = new StringBuffer(request).append("@_DONTCACHE").toString();
            // The defaults are written back into the fields, so a zero or negative size becomes
            // 540 by 330 for this and every later request.
            validateHeightWidth();
            request = new StringBuffer(request).append("@_WIDTH").append(width).toString();
            request = new StringBuffer(request).append("@_HEIGHT").append(height).toString();
            // "0" marks an unset HTML size. These values get URL escapes but no "%u" escapes.
            if(!htmlWidth.equals("0")) request = new StringBuffer(request).append("@_HTMLWIDTH").append(encodeString(htmlWidth, true, false)).toString();
            if(!htmlHeight.equals("0")) request = new StringBuffer(request).append("@_HTMLHEIGHT").append(encodeString(htmlHeight, true, false)).toString();
            // The single-space default means no extra attributes. Any other value is sent with one
            // space ensured at each end.
            if(extraHTMLAttributes != null && !extraHTMLAttributes.equals(" ")) {
                validateExtraHTMLAttributes();
                request = new StringBuffer(request).append("@_HTMLATTRIBUTES").append(encodeString(extraHTMLAttributes, true, false)).toString();
            }
            if(bgColor != null) request = new StringBuffer(request).append("@_BGCOLOR").append(bgColor).toString();
            if(svgTemplate != null) request = new StringBuffer(request).append("@_USESVGTEMPLATE").append(svgTemplate).toString();
            if(extraCTSCommands != null) request = new StringBuffer(request).append(extraCTSCommands).toString();
            if(script != null) request = new StringBuffer(request).append("@_PCSCRIPT").append(encodeString(script, true, true)).toString();
            if(pcXMLFiles != null) request = new StringBuffer(request).append("@_LOADPCXML").append(encodeString(pcXMLFiles, true, true)).toString();
            if(pcXMLData != null) request = new StringBuffer(request).append("@_PCXML").append(encodeString(pcXMLData, true, true)).toString();
            if(objectParamTag != null) request = new StringBuffer(request).append("@_OPTAG").append(encodeString(objectParamTag, true, true)).toString();
            if(genericData != null) request = new StringBuffer(request).append("@_OBJCMD").append(encodeString(genericData, true, true)).toString();
            if(itXMLFiles != null) request = new StringBuffer(request).append("@_LOADITXML").append(encodeString(itXMLFiles, true, true)).toString();
            if(itXMLData != null) request = new StringBuffer(request).append("@_ITXML").append(encodeString(itXMLData, true, true)).toString();
            if(docData != null) request = new StringBuffer(request).append("@_DOC").append(encodeString(docData, true, true)).toString();
            if(appendDocs != null) request = new StringBuffer(request).append("@_APPENDDOC").append(encodeString(appendDocs, true, true)).toString();
            if(pdfLock != null) request = new StringBuffer(request).append("@_LOCKPDF").append(encodeString(pdfLock, true, true)).toString();
            if(userAgent != null) request = new StringBuffer(request).append("@_USRAGENT").append(encodeString(userAgent, true, true)).toString();
            // Only "strict" or "loose", in any letter case, is sent.
            if(fallback != null && !fallback.equalsIgnoreCase(NONE) && (fallback.equalsIgnoreCase(STRICT) || fallback.equalsIgnoreCase(LOOSE)))
                request = new StringBuffer(request).append("@_FALLBACK").append(fallback).toString();
            if(returnDescriptiveLink) {
                validateReturnDescriptiveLink();
                request = new StringBuffer(request).append("@_TDREQUIRED").append(language).toString();
            }
            if(tableObject != null) request = new StringBuffer(request).append("@_TABLEOBJECT").append(encodeString(tableObject, true, true)).toString();
            if(!appendServerInfoSlash) request = new StringBuffer(request).append("@_NOSINFOSLASH").toString();
            if(!PNGAutoSwitch) request = new StringBuffer(request).append("@_NOPNGAUTOSWITCH").toString();
            // A maxRequestLength of 0 means no limit. Otherwise the flag is added only when the
            // request built so far, not counting the flag itself, fits. For example, with a limit
            // of 2000, a 1990-character request gets the flag.
            if(makeFullRequest && (maxRequestLength == 0 || (maxRequestLength > 0 && request.length() <= maxRequestLength))) {
                request = new StringBuffer(request).append("@_MAKEFULLREQUEST").toString();
            }
            //clean the request of line feeds (0x0A) and carriage returns (0x0D)
            request = request.replace('\n', ' ');
            request = request.replace('\r', ' ');
            Socket theConnection = null;
            try {
                theConnection = new Socket(commportHost, commportPort);
                BufferedReader is = new BufferedReader(new InputStreamReader(theConnection.getInputStream()));
                DataOutputStream os = new DataOutputStream(new BufferedOutputStream(theConnection.getOutputStream()));
                // The whole request travels as the path of a single HTTP/1.0 GET. writeBytes sends
                // only the low byte of each char, which is why wide characters are turned into
                // "%u" escapes beforehand.
                os.writeBytes(new StringBuffer("GET /").append(request).append(" HTTP/1.0\r\n").append("Host: ").append(commportHost).append(":").append(commportPort).append("\r\n\r\n").toString());
                os.flush();
                // discard the HTTP header information
                String line;
                // Skips the status line and headers up to the first blank line.
                do {
                    line = is.readLine();
                } while(line != null && !line.trim().equals(""));

                // Read in the HTML
                while((line = is.readLine()) != null) {
                    if(response == null) {
                        response = "";
                    } else {
                        response = new StringBuffer(response).append("\r\n").toString();
                    }
                    response = new StringBuffer(response).append(line).toString();
                }
                is.close();
                os.close();
                theConnection.close();
                notDone = false;
            } catch(Exception e) {
                try {
                    if(theConnection != null) theConnection.close();
                } catch(Exception ce) {
                }
                // with a cluster monitor, retry with the next commport it hands out
                if(clusterMonitorAddress != null && (clusterMonitorAddress == null || commportHost.indexOf("127.0.0.1") != 0 || commportPort != 2002) && ++tries < MAX_COMMPORT_TRIES) {
                    continue;
                } else {
                    response = new StringBuffer("<b>ERROR: Can't connect to the commport of PopChart - ").append(e.getMessage()).append("</b>").toString();
                    notDone = false;
                }
            }
        }
        return response;
    }

    private String setServerInfoFromClusterMonitor() {
        String workingServerAddress = externalServerAddress;
        String request = clusterMonitorAddress;
        // Once a commport has been handed out, later lookups append "noresponse^^" and that
        // commport to the monitor URL.
        if(lastUsedCommPort != null) request = new StringBuffer(clusterMonitorAddress).append("noresponse^^").append(lastUsedCommPort).toString();
        BufferedInputStream is = null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            URL iSrc = new URL(request);
            is = new BufferedInputStream(iSrc.openStream());
        } catch(Exception e) {
            System.out.println(new StringBuffer("Error Contacting ClusterMonitor - ").append(e.getMessage()).toString());
        }
        if(is != null) {
            try {
                while(true) {
                    int b = is.read();
                    if(b == -1) break;
                    os.write(b);
                }
                is.close();
                // response is "<server address>,<commport address>"
                String address = os.toString();
                int cpIndex = address.indexOf(',');
                lastUsedCommPort = address.substring(cpIndex + 1);
                setCommportAddress(lastUsedCommPort);
                if(externalServerAddress == null) workingServerAddress = new StringBuffer("http://").append(address.substring(0, cpIndex)).toString();
            } catch(Exception e) {
                System.out.println(new StringBuffer("Exception reading from clusterMonitor - ").append(e.getMessage()).toString());
            }
        }
        return workingServerAddress;
    }

    /**
     * Returns the image of the current request as a byte array.
     *
     * @return byte array of the requested image data
     */
    public byte[] getBytes() {
        BufferedInputStream is = null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        String saveImageAs = "";
        if(imageType != null && imageType.trim().length() > 0) saveImageAs = imageType;
        // imageType is switched to "url" so the server answers with the image URL instead of HTML.
        // The caller's type is then appended as "@_" plus its upper-case name, for example
        // "@_PNG", and imageType is restored. With no type set, only "@_" is appended.
        imageType = URL;
        String requestStr = getCommportResponse(new StringBuffer("@_RTNHTML@_EMBVER").append(PCEmbedderVersion).append("@_EMBTYPE").append(EmbedderType).toString());
        // String.valueOf turns a null response into "null". Neither that nor an error message
        // parses as a URL, so the fetch below fails and the method returns null.
        requestStr = new StringBuffer(String.valueOf(requestStr)).append("@_").append(saveImageAs.toUpperCase()).toString();
        imageType = saveImageAs;

        try {
            URL iSrc = new URL(requestStr);
            is = new BufferedInputStream(iSrc.openStream());
        } catch(Exception e) {
            System.out.println(new StringBuffer("Error Contacting PopChart Server - ").append(e.getMessage()).toString());
        }
        if(is != null) {
            try {
                while(true) {
                    int b = is.read();
                    if(b == -1) break;
                    os.write(b);
                }
                is.close();
                return os.toByteArray();
            } catch(Exception e) {
                System.out.println(new StringBuffer("PopChartEmbedder ERROR in getBytes() - ").append(e.getMessage()).toString());
            }
        }
        return null;
    }

    /**
     * Loads the named image, which must already exist on the PopChart Server, with the next request.
     *
     * @param fileName       name of the image to load
     */
    public void loadFromCordaServer(String fileName) {
        retrieveImageSS = true;
        serverSideImageName = fileName;
    }

    /**
     * Saves the image for the current request on the PopChart server using the current password.
     *
     * @param fileName	   	name of the image that is being saved to the Pop Chart server
     * @return true when the server took the save request
     */
    public boolean saveToCordaServer(String fileName) {
        return saveToCordaServer(fileName, password);
    }

    /**
     * Saves the image for the current request on the PopChart server using the given password.
     *
     * @param fileName	   	name of the image that is being saved to the Pop Chart server
     * @param passwd		password to send with the request. If this password is
     * null or an empty String, no password is sent.
     * @return true when the server took the save request
     */
    public boolean saveToCordaServer(String fileName, String passwd) {
        String saveImageAs = "";
        if(imageType != null && imageType.trim().length() > 0) saveImageAs = imageType;
        imageType = URL;
        String requestStr = getCommportResponse(new StringBuffer("@_RTNHTML@_EMBVER").append(PCEmbedderVersion).append("@_EMBTYPE").append(EmbedderType).toString());
        // The file name is appended without encoding.
        requestStr = new StringBuffer(String.valueOf(requestStr)).append("@_").append(saveImageAs.toUpperCase()).append("@_SAVE").append(fileName).toString();
        imageType = saveImageAs;
        if(passwd != null && passwd.length() > 0) requestStr = new StringBuffer(requestStr).append("@_PW").append(passwd).toString();
        try {
            URL iSrc = new URL(requestStr);
            // The stream is opened only so that the server carries out the save request; its body
            // is never read.
            BufferedInputStream is = new BufferedInputStream(iSrc.openStream());
            is.close();
            return true;
        } catch(Exception e) {
            System.out.println(new StringBuffer("Error Contacting PopChart Server - ").append(e.getMessage()).toString());
        }
        return false;
    }

    /**
     * Saves the image to a file on your application server.
     *
     * @param path      directory of the file
     * @param fileName  name of the file
     * @return a boolean: true for successfull, false for unsuccessfull
     */
    public boolean saveToAppServer(String path, String fileName) {
        try {
            // If getBytes returns null, the write throws and false is returned. The
            // FileOutputStream has already created or truncated the file by then, so an empty file
            // remains.
            byte[] ba = getBytes();
            File sf = new File(path, fileName);
            FileOutputStream fos = new FileOutputStream(sf);
            try {
                fos.write(ba);
            } finally {
                fos.close();
            }
            return true;
        } catch(Exception e) {
            System.out.println(new StringBuffer("PopChartEmbedder ERROR in saveToAppServer(").append(path).append(", ").append(fileName).append(") - ").append(e.getMessage()).toString());
        }
        return false;
    }

    private String encodeString(String str, boolean urlEncode, boolean doubleByteEncode) {
        if(str != null) {
            int len = str.length();
            char[] sca = str.toCharArray();
            ByteArrayOutputStream baos = new ByteArrayOutputStream(len);
            for (int i = 0; i < len; i++) {
                boolean wrote = false;
                int c = sca[i];
                // Characters 0..255 that are flagged in the table become their three-byte escape.
                // For example, '#' becomes "%23" and a line feed becomes "%20".
                if(urlEncode && (c <= 0xff && encodeURLAB[c])) {
                    baos.write(encodeURLBAA[c], 0, 3);
                    wrote = true;
                }
                // Characters above 0xff become "%u" plus lowercase hex, padded to four digits. For
                // example, 0x3a9 gives "%u03a9" and 0x4e2d gives "%u4e2d".
                if(doubleByteEncode) {
                    if(c > 0xff) {
                        baos.write('%');
                        baos.write('u');
                        if(c <= 0xfff) baos.write('0');
                        String dbes = Integer.toHexString(c);
                        baos.write(dbes.getBytes(), 0, dbes.length());
                        wrote = true;
                    }
                }
                // Anything not escaped is written as one byte, so only the low 8 bits of the char
                // are kept. baos.toString() decodes the bytes with the platform default charset.
                if(!wrote) baos.write(c);
            }
            return baos.toString();
        }
        return null;
    }

    //**************************************************************************//
    // Width and Height code
    //**************************************************************************//

    /**
     * Sets the width of the graphic request.
     *
     * @param w	In pixels.
     */
    public void setWidth(int w) {
        width = w;
    }

    /**
     * Sets the height of the graphic request.
     *
     * @param h	In pixels.
     */
    public void setHeight(int h) {
        height = h;
    }

    private void validateHeightWidth() {
        if(height <= 0) height = DEFAULT_HEIGHT;
        if(width <= 0) width = DEFAULT_WIDTH;
    }

    //**************************************************************************//
    // Appearance File code
    //**************************************************************************//

    /**
     * An AppearanceFile is a file consisting of PopChart Scripting that controls
     * the look of the generated graph.
     *
     * @param apf   Full path name of the appearance file
     */
    public void setAppearanceFile(String apf) {
        appearanceFile = apf;
    }

    //**************************************************************************//
    // PCXML code
    //**************************************************************************//

    /**
     * Resets the PCXML string in the Embedder to delete any stored PCXML.
     */
    public void resetPCXML() {
        pcXMLData = null;
        pcXMLFiles = null;
    }

    /**
     * Load the PCXML from a stored PCXML file.
     *
     * @param  pcxmlFile     Full path name of the PCXMLFile
     */
    public void loadPCXML(String pcxmlFile) {
        //delimiter used to separate multiple PCXML file inserts into one PCXML string
        String delim = "PCDELIM";
        // Each file name is wrapped as "<PCDELIM>name</PCDELIM>" and appended. Two calls give
        // "<PCDELIM>a.pcxml</PCDELIM><PCDELIM>b.pcxml</PCDELIM>". resetPCXML clears the list.
        String bTag = new StringBuffer("<").append(delim).append(">").toString();
        String eTag = new StringBuffer("</").append(delim).append(">").toString();
        if(pcXMLFiles != null && pcXMLFiles.length() > 0) {
            pcXMLFiles = new StringBuffer(pcXMLFiles).append(bTag).append(pcxmlFile).append(eTag).toString();
        } else {
            pcXMLFiles = new StringBuffer(bTag).append(pcxmlFile).append(eTag).toString();
        }
    }

    /**
     * Add a portion of PCXML to the PCXML already stored in the Embedder.
     *
     * @param  pcxml         A String containing a piece of PCXML to be added to the request.
     */
    public void addPCXML(String pcxml) {
        //delimiter used to separate multiple PCXML file inserts into one PCXML string
        String delim = "PCDELIM";
        String bTag = new StringBuffer("<").append(delim).append(">").toString();
        String eTag = new StringBuffer("</").append(delim).append(">").toString();
        // Uses the same wrapping as loadPCXML, but for inline PCXML text, which is kept separately
        // in pcXMLData.
        if(pcXMLData != null && pcXMLData.length() > 0) {
            pcXMLData = new StringBuffer(pcXMLData).append(bTag).append(pcxml).append(eTag).toString();
        } else {
            pcXMLData = new StringBuffer(bTag).append(pcxml).append(eTag).toString();
        }
    }

    //**************************************************************************//
    // Generic object setData/Object Param tag stuff
    //**************************************************************************//

    /**
     * Adds a name/value pair to the object param tags sent with the request.
     *
     * @param  name      Name of the param
     * @param  value     Value of the param
     */
    public void addObjectParamTag(String name, String value) {
        //delimiter used to separate multiple entries in one string
        String delim = "PCDELIM";
        String bTag = new StringBuffer("<").append(delim).append(">").toString();
        String eTag = new StringBuffer("</").append(delim).append(">").toString();
        if(objectParamTag != null && objectParamTag.length() > 0) {
            // Name and value are wrapped separately, so each pair adds two delimited entries in
            // name, value order.
            objectParamTag = new StringBuffer(objectParamTag).append(bTag).append(name).append(eTag).append(bTag).append(value).append(eTag).toString();
        } else {
            objectParamTag = new StringBuffer(bTag).append(name).append(eTag).append(bTag).append(value).append(eTag).toString();
        }
    }

    //**************************************************************************//
    // Encoding code
    //**************************************************************************//

    /**
     * Sets the type of image that PopChart Server returns. Valid encoding types are:
     * gif (Graphics Interchange Format)
     * png (Portable Network Graphics)
     * wbmp (Wireless Bitmap)
     * svg (Scalable Vector Graphics)
     * eps (Encapsulated PostScript)
     * pdf (Portable Document Format)
     * flash (Macromedia FLASH)
     *
     * @param it     One of the types from the above list.
     */
    public void setImageType(String it) {
        imageType = it;
    }

    //**************************************************************************//
    // Encoding fallback code
    //**************************************************************************//

    private void validateImageType() {
        if(imageType != null && imageType.trim().length() > 0) {
            if(!imageType.equalsIgnoreCase(GIF) && !imageType.equalsIgnoreCase(PNG)
                    && !imageType.equalsIgnoreCase(FLASH) && !imageType.equalsIgnoreCase(SVG)
                    && !imageType.equalsIgnoreCase(WBMP) && !imageType.equalsIgnoreCase(PDF)) {
                addAttributeError(new StringBuffer("Invalid imageType: ").append(imageType).
                        append("<br />").append("Valid imageTypes are: \"").append(GIF).
                        append("\", \"").append(PNG).append("\", \"").append(FLASH).append("\", \"").
                        append(SVG).append("\", \"").append(PDF).append("\", and \"").append(WBMP).append("\".").toString());
            }
        }
    }

    /**
     * Sets the type of image fallback support for PopChart Server to use.
     * Valid fallback types are "loose" and "strict"; any other value clears the fallback type.
     *
     * @param fbt	One of the types from above.
     */
    public void setFallbackType(String fbt) {
        // Any value other than "strict" or "loose" clears the fallback.
        if(fbt.equalsIgnoreCase(STRICT) || fbt.equalsIgnoreCase(LOOSE)) {
            fallback = fbt;
        } else {
            fallback = null;
        }
    }

    private void validateFallback() {
        if(fallback != null && imageType != null) {
            if(fallback.equalsIgnoreCase(NONE)) {
                fallback = null;
            } else if(!(fallback.equalsIgnoreCase(STRICT) || fallback.equalsIgnoreCase(LOOSE))) {
                addAttributeError(new StringBuffer("Invalid fallback type: ").append(fallback).append("<br />").toString());
                addAttributeError("Valid fallback types are: \"strict\", \"loose\", and \"none\".");
                fallback = null;
            }
        }
    }

    //**************************************************************************//
    // General server and commport code
    //**************************************************************************//
    /**
     * Sets the address of the remote PopChart Server.
     *
     * @param sa	The address of the remote PopChart server
     */
    public void setServerAddress(String sa) {
        externalServerAddress = sa;
    }

    /**
     * Sets the host name (DNS or IP) of the machine whose commport is to be used by this
     * Embedder instance.
     *
     * @param cpa	The host address of the PopChart commport
     */
    public void setCommportAddress(String cpa) {
        int port = 80;
        int i;
        try {
            i = cpa.indexOf("://");
            if(i >= 0) cpa = cpa.substring(i + 3);
            i = cpa.indexOf(':');
            if(i >= 0) {
                commportHost = cpa.substring(0, i);
                commportPort = Integer.parseInt(cpa.substring(i + 1));
            } else {
                commportHost = cpa;
                commportPort = port;
            }
            error = false;
        } catch(Exception e) {
            error = true;
            errorString = "<b>ERROR: Invalid commport address</b>";
        }
    }

    /**
     * Sets the address of the PopChart Server cluster monitor if being used.
     *
     * @param cm	The address of the cluster monitor
     */
    public void setClusterMonitorAddress(String cm) {
        int length = cm.length();
        if(cm.indexOf('?', length - 2) != (length - 1)) {
            int slash = cm.indexOf('/', length - 2);
            if(slash != -1) {
                if(slash == (length - 1)) {
                    cm = new StringBuffer(cm).append('?').toString();
                }
            } else {
                cm = new StringBuffer(cm).append("/?").toString();
            }
        }
        if(cm.indexOf("http://") == 0) {
            clusterMonitorAddress = cm;
        } else {
            clusterMonitorAddress = new StringBuffer("http://").append(cm).toString();
        }
    }

    //**************************************************************************//
    // Cache the image code
    //**************************************************************************//

    /**
     * If false, the request tells PopChart Server not to cache the image.
     *
     * @param ci   true causes images to be cached, false does not
     */
    public void setCacheImage(boolean ci) {
        useCache = ci;
    }

    //**************************************************************************//
    // PCScript code
    //**************************************************************************//

    /**
     * Sets user-supplied PCScript to be sent with the request.
     *
     * @param pcs     A String of valid PCScript
     */
    public void setPCScript(String pcs) {
        pcScript = pcs;
    }

    //**************************************************************************//
    // Extra PCS commands
    //**************************************************************************//

    /**
     * Adds extra commands for the Embedder to send along to PopChart Server during this request.
     *
     * @param cmds	A string of valid PopChart Scripting commands.
     */
    public void setExtraPCSCommands(String cmds) {
        extraCTSCommands = cmds;
    }

    //**************************************************************************//
    // Load Request code
    //**************************************************************************//

    /**
     * Load a request file to be executed on the next image request.
     *
     * @param ldRQ   Full path name of the Load Request that is to be executed
     */
    public void loadCommandFile(String ldRQ) {
        loadCommandFile(ldRQ, null);
    }

    /**
     * Load a request file, read in the given encoding, to be executed on the next image request.
     *
     * @param ldRQ       Full path name of the Load Request that is to be executed
     * @param encoding   Character encoding of the file, or null for the server's default
     */
    public void loadCommandFile(String ldRQ, String encoding) {
        loadRequest = ldRQ;
        loadRequestEncoding = encoding;
    }

    //**************************************************************************//
    // BG color string code
    //**************************************************************************//

    /**
     * Sets the background color using the HTML color string.
     *
     * @param bgc    A string containing the HTML color code
     */
    public void setBGColorStr(String bgc) {
        bgColor = bgc;
    }

    //**************************************************************************//
    // User appended HTML attributes
    //**************************************************************************//

    /**
     * Sets extra attributes for the tag that is included in the HTML response.
     *
     * @param ha   Valid HTML attributes.
     */
    public void setExtraHTMLAttributes(String ha) {
        // Pads with a space on each side, so even an empty argument differs from the default " "
        // and is sent.
        extraHTMLAttributes = new StringBuffer(" ").append(ha).append(" ").toString();
    }

    private void validateExtraHTMLAttributes() {
        if(extraHTMLAttributes != null) {
            if(extraHTMLAttributes.charAt(0) != ' ') extraHTMLAttributes = new StringBuffer(" ").append(extraHTMLAttributes).toString();
            if(extraHTMLAttributes.charAt(extraHTMLAttributes.length() - 1) != ' ') extraHTMLAttributes = new StringBuffer(extraHTMLAttributes).append(" ").toString();
        }
    }

    //**************************************************************************//
    // Return Descriptive Link code
    //**************************************************************************//

    /**
     * Requests text descriptors with the returned HTML in the given language.
     *
     * @param lang   language code; "EN" is used when null
     */
    public void setReturnDescriptiveLink(String lang) {
        returnDescriptiveLink = true;
        // A null language becomes "EN"; the language is sent right after "@_TDREQUIRED".
        if(lang == null) {
            language = "EN";
        } else {
            language = lang;
        }
    }

    private void validateReturnDescriptiveLink() {
        if(returnDescriptiveLink && language == null) {
            language = "EN";
        }
    }

    //**************************************************************************//
    // User-Agent code
    //**************************************************************************//

    /**
     * Sets the user agent string to be sent to PopChart.
     *
     * @param ua   The user agent of the client
     */
    public void setUserAgent(String ua) {
        userAgent = ua;
    }

    //**************************************************************************//
    // Use Log Data code
    //**************************************************************************//

    /**
     * Records an attribute error when log data is requested without a password.
     */
    private void validateUseLogData() {
        if(useLogData && password == null) {
            addAttributeError("Graphical Log requests require a password to be set.");
        }
    }

    //********** SVG Template Support **********//

    /**
     * Points PopChart Server to an SVG template file to use when creating SVG.
     *
     * @param templateFile		The name of the template file to use
     */
    public void setUseSVGTemplateFile(String templateFile) {
        svgTemplate = templateFile;
    }

    //**************************************************************************//
    // JDBC code
    //**************************************************************************//

    /**
     * Runs the query through JDBC and uses its result set as chart data (see setResultSet).
     */
    public void setDBQuery(String destination, String DriverName, String databaseName, String userName, String password, String query) {
        runDBQuery(destination, false, DriverName, databaseName, userName, password, query);
    }

    /**
     * Runs the query through JDBC and sends its rows (see getResultSetData) to one layer of a map.
     */
    public void setMapDBQuery(String mapName, String layer, String DriverName, String databaseName, String userName, String password, String query) {
        String data = runDBQuery(null, true, DriverName, databaseName, userName, password, query);
        if(data != null) setMapData(mapName, layer, data);
    }

    /**
     * Runs the query through JDBC and sends its rows (see getResultSetData) to an object as data of
     * the given type.
     */
    public void setTypedDBQuery(String objName, String DriverName, String databaseName, String userName, String password, String query, String dataType) {
        String data = runDBQuery(null, true, DriverName, databaseName, userName, password, query);
        if(data != null) setTypedData(objName, data, dataType);
    }

    /**
     * Runs the query. Its result set becomes the result-set script for destination, or with asData
     * it is returned as data text; null is returned when the query fails.
     */
    private String runDBQuery(String destination, boolean asData, String DriverName, String databaseName, String userName, String password, String query) {
        String data = null;
        Connection theConnection = null;
        ResultSet rs = null;
        Statement theStatement = null;
        try {
            Class.forName(DriverName);
            try {
                // The password parameter shadows the field, so the embedder's own password is not
                // changed by this call.
                theConnection = DriverManager.getConnection(databaseName, userName, password);
                theStatement = theConnection.createStatement();
                rs = theStatement.executeQuery(query);
                if(asData) {
                    data = getResultSetData(rs);
                } else {
                    setResultSet(destination, rs);
                }
                theStatement.close();
            } catch(SQLException sqle) {
                System.out.println(new StringBuffer("setDBQuery SQLException ").append(sqle).toString());
                sqle.printStackTrace();
            } finally {
                // closing the connection also closes its statement
                if(theConnection != null) theConnection.close();
            }
        } catch(Exception e) {
            System.out.println(new StringBuffer("setDBQuery Exception trying to load JDBC driver ").append(e).toString());
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Returns the rows of a result set as data text: a line of the column labels, then a line a
     * row, the values separated by commas. For example, columns Name, Q1 and one row (A, 1) give
     * "Name,Q1\nA,1". SQL NULL values appear as the text "null", as in setResultSet.
     */
    private String getResultSetData(ResultSet rs) throws SQLException {
        ResultSetMetaData rsmd = rs.getMetaData();
        int i, numColumns = rsmd.getColumnCount();
        StringBuffer sb = new StringBuffer(2048);
        for(i = 1; i <= numColumns; i++) {
            if(i > 1) sb.append(',');
            sb.append(rsmd.getColumnLabel(i));
        }
        while(rs.next()) {
            sb.append('\n');
            for(i = 1; i <= numColumns; i++) {
                if(i > 1) sb.append(',');
                sb.append(rs.getString(i));
            }
        }
        rs.close();
        return sb.toString();
    }

    /**
     * Retrieves a graphable data set from a JDBC ResultSet object. The ResultSet will be returned as a
     * series of SetCategories and SetSeries statements for PopChart to draw with.
     * NOTE: The first column in the ResultSet is not used as a category.
     */
    public void setResultSet(String destination, ResultSet rs) {
        // For example, columns Name, Q1, Q2 and one row (A, 1, 2) give
        // "Main.ItemDelimiter(|)Graph.SetCategories(Q1|Q2)Graph.SetSeries(A|1|2)Main.ItemDelimiter(;)".
        // Each SetSeries holds every column including the first, while the categories start at
        // column 2. SQL NULL values appear as the text "null". A new call replaces the previous
        // resultSetPCScript; on SQLException it is left unchanged.
        String target = "Graph";
        if(destination != null && !destination.equals("")) {
            target = destination;
        }
        if(rs != null) {
            StringBuffer sb = new StringBuffer(2048);
            try {
                ResultSetMetaData rsmd = rs.getMetaData();
                int i, numColumns = rsmd.getColumnCount();
                //use pipe as the item delimiter for the data, semicolon is restored at the end
                sb.append("Main.ItemDelimiter(|)");
                sb.append(target).append(".SetCategories(");
                for(i = 2; i <= numColumns; i++) { //begin at 2 to ignore first column
                    sb.append(rsmd.getColumnLabel(i));
                    if(i < numColumns) sb.append('|');
                }
                sb.append(")");
                while(rs.next()) {
                    sb.append(new StringBuffer(target).append(".SetSeries(").toString());
                    for(i = 1; i <= numColumns; i++) {
                        sb.append(rs.getString(i));
                        if(i < numColumns) sb.append('|');
                    }
                    sb.append(")");
                }
                sb.append("Main.ItemDelimiter(;)");
                resultSetPCScript = sb.toString();
                rs.close();
            } catch(SQLException sqle) {
                System.out.println(new StringBuffer("result set exception ").append(sqle).toString());
            }
        }
    }

    /**
     * Loads a data file into a Modular or Table object, replacing data already in the object.
     *
     * @param objName    The name of the object to load the data into
     * @param path       The file path of the source data file
     */
    public void loadData(String objName, String path) {
        loadData(objName, path, "replace", null);
    }

    /**
     * Loads a data file into a Modular or Table object.
     *
     * @param objName     	The name of the object to load the data into
     * @param path  	        The file path of the source data file
     * @param append_replace    A string stating whether the data will be appended to, or replace, any
     *                          data already in the object
     */
    public void loadData(String objName, String path, String append_replace) {
        loadData(objName, path, append_replace, null);
    }

    /**
     * Loads a data file into a Modular or Table object.
     *
     * @param objName     	The name of the object to load the data into
     * @param path  	        The file path of the source data file
     * @param append_replace    A string stating whether the data will be appended to, or replace, any
     *                          data already in the object
     * @param id				Id of the data set, or null for none
     */
    public void loadData(String objName, String path, String append_replace, String id) {
        loadData(objName, path, append_replace, id, null);
    }

    /**
     * Loads a data file, read in the given encoding, into a Modular or Table object.
     *
     * @param objName     	The name of the object to load the data into
     * @param path  	        The file path of the source data file
     * @param append_replace    A string stating whether the data will be appended to, or replace, any
     *                          data already in the object
     * @param id				Id of the data set, or null for none
     * @param encoding			Character encoding of the file, or null for the server's default
     */
    public void loadData(String objName, String path, String append_replace, String id, String encoding) {
        // For example, loadData("g1", "data.csv", "append", "s1") adds
        // "g1.loadfile(data.csv,append,s1)". Calls accumulate in order, and the text is encoded
        // only later as part of pcScript.
        StringBuffer ldPCS = new StringBuffer();
        ldPCS.append(objName);
        ldPCS.append(".loadfile(");
        ldPCS.append(path);
        ldPCS.append(",");
        ldPCS.append(append_replace);
        if(id != null) {
            ldPCS.append(",");
            ldPCS.append(id);
        }
        // An encoding without an id leaves the id empty: "g1.loadfile(data.csv,replace,,UTF-8)".
        if(encoding != null) {
            if(id == null) ldPCS.append(",");
            ldPCS.append(",");
            ldPCS.append(encoding);
        }
        ldPCS.append(")");
        if(loadDataPCScript != null) {
            loadDataPCScript = new StringBuffer(loadDataPCScript).append(ldPCS.toString()).toString();
        } else {
            loadDataPCScript = ldPCS.toString();
        }
    }

    //**************************************************************************//
    // Generic object setData code
    //**************************************************************************//

    /**
     * Adds a setdata command that sends the data string to the named generic object.
     *
     * @param  objName     Name of the object that is receiving the data
     * @param  dataString  String which will be sent to the object
     */
    public void setData(String objName, String dataString) {
        //delimiter used to separate multiple entries in one string
        String delim = "PCDELIM";
        String bTag = new StringBuffer("<").append(delim).append(">").toString();
        String eTag = new StringBuffer("</").append(delim).append(">").toString();
        // Each call adds three entries: "setdata", the object name, then the data.
        String tmpData = new StringBuffer(bTag).append("setdata").append(eTag).append(bTag).append(objName).append(eTag).append(bTag).append(dataString).append(eTag).toString();
        // A genericData holding only blanks counts as empty and is replaced.
        if(genericData != null && genericData.trim().length() > 0) {
            genericData = new StringBuffer(genericData).append(tmpData).toString();
        } else {
            genericData = tmpData;
        }
    }

    /**
     * Adds a settypeddata command that sends the data string, of the given data type, to the named
     * object: "settypeddata", the object name, the data type, then the data.
     *
     * @param  objName     Name of the object that is receiving the data
     * @param  dataString  String which will be sent to the object
     * @param  dataType    Type of the data in dataString
     */
    public void setTypedData(String objName, String dataString, String dataType) {
        genericData = addDelimited(genericData, new String[] {"settypeddata", objName, dataType, dataString});
    }

    //**************************************************************************//
    // Map layer data code
    //**************************************************************************//

    /**
     * Sends the data string to one layer of a map object, addressed as the object "map.layer".
     */
    public void setMapData(String mapName, String layer, String dataString) {
        setData(new StringBuffer(mapName).append('.').append(layer).toString(), dataString);
    }

    /**
     * Loads a data file into one layer of a map object, addressed as the object "map.layer" (the
     * map itself when layer is null), replacing data already in it.
     */
    public void loadMapData(String mapName, String layer, String path, String table, String encoding) {
        String objName = mapName;
        if(layer != null) objName = new StringBuffer(mapName).append('.').append(layer).toString();
        loadData(objName, path, "replace", table, encoding);
    }

    //**************************************************************************//
    // ITXML code
    //**************************************************************************//

    /**
     * Load the ITXML from a stored ITXML file; kept apart from the PCXML files.
     *
     * @param  itxmlFile     Full path name of the ITXML file
     */
    public void loadITXML(String itxmlFile) {
        itXMLFiles = addDelimited(itXMLFiles, new String[] {itxmlFile});
    }

    /**
     * Add a portion of ITXML to the ITXML already stored in the Embedder.
     *
     * @param  itxml         A String containing a piece of ITXML to be added to the request.
     */
    public void addITXML(String itxml) {
        itXMLData = addDelimited(itXMLData, new String[] {itxml});
    }

    //**************************************************************************//
    // Document and PDF code
    //**************************************************************************//

    /**
     * Sets the document markup, replacing any set before: base path, encoding, then the markup.
     */
    public void setDoc(String basePath, String encoding, String content) {
        docData = addDelimited(null, new String[] {basePath, encoding, content});
    }

    /**
     * Appends a further document, or a PDF file, to the document: source, then "true" for a PDF.
     */
    public void appendDoc(String source, boolean isPDF) {
        appendDocs = addDelimited(appendDocs, new String[] {source, String.valueOf(isPDF)});
    }

    /**
     * Locks the PDF output: user password, owner password, lock code, then "true" for high
     * encryption.
     */
    public void lockPDF(String userPasswd, String ownerPasswd, int lockCode, boolean highEnc) {
        pdfLock = addDelimited(null, new String[] {userPasswd, ownerPasswd, String.valueOf(lockCode), String.valueOf(highEnc)});
    }

    /**
     * Appends each entry to the list as "<PCDELIM>entry</PCDELIM>"; a null list starts a new one
     * and a null entry is left empty.
     */
    private String addDelimited(String list, String[] entries) {
        StringBuffer sb = new StringBuffer();
        if(list != null) sb.append(list);
        for(int i = 0; i < entries.length; i++) {
            sb.append("<PCDELIM>");
            if(entries[i] != null) sb.append(entries[i]);
            sb.append("</PCDELIM>");
        }
        return sb.toString();
    }

    //**************************************************************************//
    // Version code
    //**************************************************************************//

    /**
     * Returns the version of this Embedder.
     *
     * @return version string
     */
    public String getCordaEmbedderVersion() {
        return new StringBuffer("PopChartEmbedder Version ").append(PCEmbedderVersion).toString();
    }

    /**
     * Same as getCordaEmbedderVersion(), kept for backwards compatibility.
     */
    public String getPCEmbedderVersion() {
        return getCordaEmbedderVersion();
    }

    /**
     * Turns test mode on.
     */
    public void setTestModeOn() {
        testMode = true;
    }

    public void setHTMLWidth(String w) {
        htmlWidth = w;
    }

    public void setHTMLHeight(String h) {
        htmlHeight = h;
    }

    /**
     * Causes PopChart to not append the "/" to the server info string if it isn't already present.
     * Setting the boolean to false prevents PopChart from performing the string manipulation.
     */
    public void serverInfoAppendSlash(boolean appendSlash) {
        appendServerInfoSlash = appendSlash;
    }

    //********** HTML Table Support **********//

    /**
     * Requests HTML tables in the response without naming an object.
     */
    public void addHTMLTable() {
        // The empty string is non-null, so the request still carries "@_TABLEOBJECT", with no
        // value after it.
        tableObject = "";
    }

    /**
     * Requests an HTML table for the given object.
     *
     * @param obj       The object name from which data will be retrieved. (ex. g1)
     */
    public void addHTMLTable(String obj) {
        addHTMLTable(obj, null);
    }

    /**
     * Requests an HTML table for the given object.
     *
     * @param obj       The object name from which data will be retrieved. (ex. g1)
     * @param title     Title of the table, or null for none
     */
    public void addHTMLTable(String obj, String title) {
        //delimiter used to separate multiple object names, lists, and select lists
        //inserts into one object string
        String delim = "PCDELIM";
        String bTag = new StringBuffer("<").append(delim).append(">").toString();
        String eTag = new StringBuffer("</").append(delim).append(">").toString();
        // Entries come in pairs, object then title, and a missing title adds an empty
        // "<PCDELIM></PCDELIM>". For example, addHTMLTable("g1") gives
        // "<PCDELIM>g1</PCDELIM><PCDELIM></PCDELIM>". The empty string set by addHTMLTable()
        // counts as nothing here and is replaced.
        if(tableObject != null && tableObject.length() != 0) {
            tableObject = new StringBuffer(tableObject).append(bTag).append(obj).append(eTag).toString();
        } else {
            tableObject = new StringBuffer(bTag).append(obj).append(eTag).toString();
        }
        if(title != null) {
            tableObject = new StringBuffer(tableObject).append(bTag).append(title).append(eTag).toString();
        } else {
            tableObject = new StringBuffer(tableObject).append(bTag).append(eTag).toString();
        }
    }

    //**************************************************************************//
    // Attribute error code
    //**************************************************************************//

    /**
     * Adds an attribute error (assumed to be formatted as HTML) to the list
     * appended to the returned HTML in debug mode.
     *
     * @param   attrError  the error text
     */
    public void addAttributeError(String attrError) {
        if(attributeErrors == null) attributeErrors = "";
        // Each error is wrapped in a paragraph and followed by a newline. Errors accumulate for
        // the life of the object.
        attributeErrors = new StringBuffer(attributeErrors).append("<p>").append(attrError).append("</p>\n").toString();
    }

    public void autoSwitchToPNG() {
        autoSwitchToPNG(true);
    }

    public void autoSwitchToPNG(boolean autoSwitch) {
        PNGAutoSwitch = autoSwitch;
    }
}
