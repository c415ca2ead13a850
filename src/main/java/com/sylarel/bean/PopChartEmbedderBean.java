package com.sylarel.bean;

import com.sylarel.pcis.PCISEmbedder;

import java.io.Serializable;
import java.util.Vector;

/**
 * Bean wrapper around PCISEmbedder. It collects chart settings through setters, then builds a
 * fresh embedder for each output call and copies over only the settings that are present. Bean
 * state, including the collections, persists between calls.
 */
public class PopChartEmbedderBean implements Serializable
{
	/**
	 * Sizes are kept as decimal strings. setWidth and setHeight only store text that parses to a
	 * non-negative int, so the parseInt calls in the output methods never see anything else. "0"
	 * means the size is not sent.
	 */
	protected String width = "0";
	protected String height = "0";
	/**
	 * An empty HTML size is not sent to the embedder. Any non-blank text is accepted here, with no
	 * numeric check.
	 */
	protected String htmlHeight = "";
	protected String htmlWidth = "";
	
	/**
	 * Both setServerInfoAppendSlash and setAppendServerInfoSlash write this flag.
	 */
	private boolean serverInfoAppendSlash = true;
	
	protected boolean useCache = false;

	protected boolean debug = false;
	protected boolean debugVerbose = false;
	
	// fields used for cluster mode
	private boolean returnDescriptiveLink;
	protected boolean useLogData;
	protected boolean makeFullRequest;
	private String clusterMonitorAddress;
	private String externalServerAddress;
	private String internalCommPortAddress;
	private String imageType;
	private String fallback;
	private String svgTemplate;
	private String language;
	// serverInfo field used for non-cluster mode
	protected String serverInfo = "";
	protected String commPort = "";
	// user-agent field
	private String userAgent = "";
	protected String extraHTMLAttributes = "";
	protected String commandFile = "";
	protected String bgColor = "";
	protected String pcScript = "";
	protected String appearanceFile = "";
	protected String extraPCSCommands = "";
	protected String password = "";
	protected String serverSideImageName = "";
	/**
	 * Created on the first add. Null and empty both mean nothing is forwarded.
	 */
	protected Vector htmlTables;
	protected Vector pcXMLFiles;
	protected Vector addPCXMLs;
	protected boolean returnHTMLTable;
	
	// maxRequestLen field
	protected int maxRequestLen = 0;
    
	/**
	 * One HTML table entry. title stays null when the entry was added through
	 * addHTMLTable(String).
	 */
	public class Data
	{
		String obj = null;
		String title = null;
		public Data()
		{}
		public Data(String o)
		{
			obj = o;
		}
		public Data(String o,String t)
		{
			obj = o;
			title = t;
		}
	}

////////////////////////////////////////////////////////////////////////////////
	/**
  	* Sets the width in pixels of the PopChart Image
  	* @param width the width in pixels
  	* @return void
     */	
	public void setWidth(String width)
	{
		try {
			// Example: "300" is stored. "-5" passes parsing but is dropped by the sign check.
			// "abc" and " 300" throw NumberFormatException, which is caught. In every rejected
			// case the previous width is kept.
			int tmpWidth = Integer.parseInt(width);
			if (tmpWidth >= 0) 
			{
				this.width = width;
			}		
			if (debugVerbose) System.out.println("BEAN DV: width has been set to '"+width+"'.");
		}
		catch(Exception e) {
			if(debug || debugVerbose) System.out.println("BEAN Exception "+e+": caught when setting width to '"+width+"'.");
		}
	}
	
	/**
	* Sets the height in pixels of the PopChart Image
	* @param height the height in pixels
	* @return void
	*/
	public void setHeight(String height)
	{
		try {
			// Same rules as setWidth: a value that is negative or doesn't parse leaves the
			// previous height unchanged.
			int tmpHeight = Integer.parseInt(height);
			if (tmpHeight >= 0)
			{
				this.height = height;
			}
			if (debugVerbose) System.out.println("BEAN DV: height has been set to '"+height+"'.");
		}
		catch(Exception e) {
			if(debug || debugVerbose) System.out.println("BEAN Exception "+e+": caught when setting height to '"+height+"'.");
		}
	}
	
	/**
	* Sets the width used in the embedding HTML
	* @param width the HTML width
	* @return void
	*/
	public void setHtmlWidth(String width)
	{
		// Null or blank input is ignored and the previous value kept. Only the debug flags decide
		// whether that is reported.
		if (width != null && width.trim().length() > 0)
		{
			htmlWidth = width;
			if (debugVerbose) System.out.println("BEAN DV: htmlWidth has been set to '"+htmlWidth+"'.");
		}
		else if (debug || debugVerbose) System.out.println("BEAN Exception: The value passed in for htmlWidth is null.");
	}
	
	/**
	* Sets the height used in the embedding HTML
	* @param height the HTML height
	* @return void
	*/
	public void setHtmlHeight(String height)
	{
		if (height != null && height.trim().length() > 0)
		{
			htmlHeight = height;
			if (debugVerbose) System.out.println("BEAN DV: htmlHeight has been set to '"+htmlHeight+"'.");
		}
		else if (debug || debugVerbose) System.out.println("BEAN Exception: The value passed in for htmlHeight is null.");
	}
	
	/**
	 * Sets the debug mode for which operation messages will be
	 * printed back and error messages
	 * @param debug the boolean for whether debug mode
	 * should be on or not -- default is set to false.
	 * @return void
	 */
	public void setDebug(boolean debug)
	{
		  this.debug = debug;
		  // Printed whatever the new value is, so switching debug off still logs this one line.
		  System.out.println("BEAN DEBUG: Debug has been set to '"+debug+"'.");
	}

	public void setDebugVerbose(boolean debugVerbose)
	{
		  this.debugVerbose = debugVerbose;
		  System.out.println("BEAN DV: Debug verbose has been set to '"+debugVerbose+"'.");
	}
	
	public void setServerInfoAppendSlash(boolean serverInfoAppendSlash)
	{
		this.serverInfoAppendSlash=serverInfoAppendSlash;
		if (debugVerbose) System.out.println("BEAN DV: serverInfoAppendSlash has been set to '"+serverInfoAppendSlash+"'.");
	}
	
	/**
	 * Same field as setServerInfoAppendSlash; only the log text differs.
	 */
	public void setAppendServerInfoSlash(boolean serverInfoAppendSlash)
	{
		this.serverInfoAppendSlash=serverInfoAppendSlash;
		if (debugVerbose) System.out.println("BEAN DV: appendServerInfoSlash has been set to '"+serverInfoAppendSlash+"'.");
	}

	public void setUseCache(boolean uc)
	{
		useCache = uc;
		if (debugVerbose) System.out.println("BEAN DV: useCache has been set to '"+useCache+"'.");
	}
	
	public void setMakeFullRequest(boolean makeFullRequest)
	{
		this.makeFullRequest = makeFullRequest;
	}

	public void setMaxRequestLen(int maxRequestLen)
	{
		this.maxRequestLen = maxRequestLen;
	}
	
	// Resets the collection of pcXML files.
	public void resetPCXML()
	{
		// Empties both pcXML lists. htmlTables is not touched here.
		if (pcXMLFiles!=null && pcXMLFiles.size()>0) pcXMLFiles.clear(); 
		if (addPCXMLs!=null && addPCXMLs.size()>0) addPCXMLs.clear(); 
	}
	
	// Adds pcXML file to a collection.
	public void loadPCXML(String pcxmlFile)
	{
		if (pcXMLFiles==null) pcXMLFiles = new Vector();
		// Files are sent to the embedder in insertion order, and duplicates are kept.
		pcXMLFiles.addElement(pcxmlFile);
	}

	// Adds pcXML to a collection.
	public void addPCXML(String pcxml)
	{
		if (addPCXMLs==null) addPCXMLs = new Vector();
		// Entries are sent after all loadPCXML files, in insertion order.
		addPCXMLs.addElement(pcxml);
	}

	public void setImageType(String it)
	{
		imageType = it;
		if (debugVerbose) System.out.println("BEAN DV: imageType has been set to '"+imageType+"'.");
	}

	public void setFallback(String fb)
	{
		fallback = fb;
		if (debugVerbose) System.out.println("BEAN DV: fallback has been set to '"+fallback+"'.");
	}

	/**
	 * Sets the cluster monitor address
	 * 
	 * @param cma java.lang.String - the cluster monitor address. 
	 * @return void
	 */
	public void setClusterMonitorAddress(String cma)
	{
		if (cma != null && cma.trim().length() > 0)
		{
			// Addresses are trimmed before storing, e.g. "  host:2002 " becomes "host:2002". Most
			// other text setters store the value as passed.
			clusterMonitorAddress = cma.trim();
			if (debugVerbose) System.out.println("BEAN DV: clusterMonitorAddress has been set to '"+clusterMonitorAddress+"'");
		}
		else if (debug || debugVerbose) System.out.println("BEAN Exception: The value passed in for 'clusterMonitorAddress' is either null or empty.");
	}

	/**
	 * Sets the external server address property to be used for cluster mode
	 * 
	 * @param esa java.lang.String - the string for the external server address
	 * @return void
	 */
	public void setExternalServerAddress(String esa)
	{
		if (esa != null && esa.trim().length() > 0)
		{
			externalServerAddress = esa.trim();
			if (debugVerbose) System.out.println("BEAN DV: externalServerAddress has been set to '"+externalServerAddress+"'");
		}
		else if (debug || debugVerbose) System.out.println("BEAN Exception: The value passed in for 'externalServerAddress' is either null or empty.");
	}

	/**
	 * Sets the internal commport address for cluster mode
	 * 
	 * @param icpa java.lang.String - the internal commport address of the application server (local host type address)
	 * @return void
	 */
	public void setInternalCommPortAddress(String icpa)
	{
		if (icpa != null && icpa.trim().length() > 0)
		{
			internalCommPortAddress = icpa.trim();
			if (debugVerbose) System.out.println("BEAN DV: internalCommPortAddress has been set to '"+internalCommPortAddress+"'");
		}
		else if (debug || debugVerbose) System.out.println("BEAN Exception: The value passed in for 'internalCommPortAddress' is either null or empty.");
	}
	
	//--------------------------------------------------------------------------
	/**
	 * Sets the user-agent string property of the client browser
	 * 
	 * @param userAgent java.lang.String - the user-agent string for the browser
	 * @return void
	 */
	public void setUserAgent(String userAgent)
	{
		if (userAgent != null && userAgent.trim().length() > 0)
		{
			// Stored untrimmed. It is only forwarded from getEmbeddingHTML.
			this.userAgent = userAgent;
			if (debugVerbose) System.out.println("BEAN DV: userAgent has been set to '"+userAgent+"'");
		}
		else if (debug || debugVerbose) System.out.println("BEAN Exception: The value passed in for 'userAgent' is null.");
	}
	//--------------------------------------------------------------------------
	
  /**  
	* Sets any extra html attributes to be passed to the embedder
	* @param extraHTMLAttributes the extra html attributes
	* @return void*/
	public void setExtraHTMLAttributes(String extraHTMLAttributes)
	{
		if (extraHTMLAttributes != null && extraHTMLAttributes.trim().length() > 0)
		{
			this.extraHTMLAttributes = extraHTMLAttributes;
			if (debugVerbose) System.out.println("BEAN DV: extraHTMLAttributes has been set to '"+extraHTMLAttributes+"'");
		}
		else if (debug || debugVerbose) System.out.println("BEAN Exception: The value passed in for 'extraHTMLAttributes' is null.");
	}
	
	/**
	* Sets the background color
	* @param bgc the string for the bg color
	* @return void
	*/
	public void setBgColor(String bgc)
	{
		if (bgc != null && bgc.trim().length() > 0)
		{
			bgColor = bgc;
			if (debugVerbose) System.out.println("BEAN DV: bgColor has been set to '"+bgColor+"'");
		}
		else if (debug || debugVerbose) System.out.println("BEAN Exception: The value passed in for 'bgColor' is null.");
	}

	/**
	 * Sets the PCS script block
	 * 
	 * @param pcScript String - the PCS script block
	 * @return void
	 */
	public void setPcScript(String pcScript)
	{
		if (pcScript != null && pcScript.trim().length() > 0)
		{
			this.pcScript = pcScript;
			if (debugVerbose) System.out.println("BEAN DV: pcScript has been set to '"+pcScript+"'");
		}
		else if (debug || debugVerbose) System.out.println("BEAN Exception: The value passed in for 'pcScript' is null.");
	}

	/**
	 * Sets the appearance or chart file
	 * 
	 * @param appearanceFile String - the chart file
	 * @return void
	 */
	public void setAppearanceFile(String appearanceFile)
	{
		if (appearanceFile != null && appearanceFile.trim().length() > 0)
		{
			this.appearanceFile = appearanceFile;
			if (debugVerbose) System.out.println("BEAN DV: appearanceFile has been set to '"+appearanceFile+"'");
		}
		else if (debug || debugVerbose) System.out.println("BEAN Exception: The value passed in for 'appearanceFile' is null.");
	}

	public void setSvgTemplate(String st)
	{
		if (st != null && st.trim().length() > 0)
		{
			svgTemplate = st;
			if (debugVerbose) System.out.println("BEAN DV: svgTemplate has been set to '"+svgTemplate+"'");
		}
		else if (debug || debugVerbose) System.out.println("BEAN Exception: The value passed in for 'svgTemplate' is null or empty.");
	}

	/* The language used for the descriptive link; 'EN' is used when not set.
	 */
	public void setLanguage(String l)
	{
		if (l != null && l.trim().length() > 0)
		{
			language = l;
			if (debugVerbose) System.out.println("BEAN DV: language has been set to '"+language+"'");
		}
		else if (debug || debugVerbose) System.out.println("BEAN Exception: The value passed in for 'language' is null or empty.");
	}

	/**
	 * Sets property for returning the descriptive link
	 * 
	 * @param rdl boolean - whether to return a descriptive link
	 * @return void
	 */
	public void setReturnDescriptiveLink(boolean rdl)
	{
		returnDescriptiveLink = rdl;
		if (debugVerbose) System.out.println("BEAN DV: returnDescriptiveLink has been set to '"+returnDescriptiveLink+"'");
	}

	public void setReturnHTMLTable(boolean rht)
	{
		// Setting false after entries were added keeps the list, but getEmbeddingHTML then
		// forwards none of it.
		returnHTMLTable = rht;
	}

	public void addHTMLTable()
	{
		// Sets only the flag. The embedder's no-argument addHTMLTable is called only when no
		// entries were ever added.
		returnHTMLTable = true;
	}
	
	public void addHTMLTable(String obj)
	{
		addHTMLTable(obj, null);
	}
	
	public void addHTMLTable(String obj, String title)
	{
		// Adding an entry also turns on returnHTMLTable, even after setReturnHTMLTable(false).
		returnHTMLTable = true;
		if (htmlTables == null) htmlTables = new Vector();
		htmlTables.addElement(new Data(obj, title));
	}

	/**
	  * Sets any extra PCS commands to be executed in addition to what is specified
	  * in the chart file
	  * @param pcsCommands the extra PCS commands
	  * @return void
	 */
	public void setExtraPCSCommands(String pcsCommands)
	{
		if (pcsCommands != null && pcsCommands.trim().length() > 0)
		{
			extraPCSCommands = pcsCommands;
			if (debugVerbose) System.out.println("BEAN DV: extraPCSCommands has been set to '"+extraPCSCommands+"'");
		}
		else if (debug || debugVerbose) System.out.println("BEAN Exception: The value passed in for 'extraPCSCommands' is null or empty.");
	}

	/**
	 * Specifies a file containing PCS commands to be executed in addition to what is in the appearance file
	 * 
	 * @param lcf String -- the path or URL to the commandFile
	 * @return void
	 */
	public void loadCommandFile(String lcf)
	{
		if (lcf != null && lcf.trim().length() > 0)
		{
			// Trimmed like the address setters.
			commandFile = lcf.trim();
			if (debugVerbose) System.out.println("BEAN DV: commandFile has been set to '"+commandFile+"'");
		}
		else if (debug || debugVerbose) System.out.println("BEAN Exception: The value passed in for 'loadCommandFile' is null or empty.");
	}
	
	
	/**
	 * Sets the name of an image on the PopChart server to be embedded
	 * 
	 * @param filename String -- the filename on the PopChart server
	 * @return void
	 */
	public void loadServerSideImage(String filename)
	{
		if (filename != null && filename.trim().length() > 0)
		{
			serverSideImageName = filename;
			if (debugVerbose) System.out.println("BEAN DV: retrieveImageServerSide has been set to '"+serverSideImageName+"'");
		}
		else if (debug || debugVerbose) System.out.println("BEAN Exception: The value passed in for 'retrieveImageServerSide' is null.");
	}	
	
	/**
	 * The password to use with the PopChart server.
	 * 
	 * @param passwd String -- the password to access the PopChart server
	 * @return void
	 */
	public void setPassword(String passwd)	 
	{															
		if (passwd != null && passwd.trim().length() > 0)
		{
			password = passwd;
			// The value itself is not echoed in the log.
			if (debugVerbose) System.out.println("BEAN DV: password has been set.");
		}
		else if (debug || debugVerbose) System.out.println("BEAN Exception: The value passed in for 'password' is null or empty.");
	}

	/**
	 * use log data internally in the PopChart Server
	 * @param uld boolean -- whether to use the log data internally
	 */
	public void setUseLogData(boolean uld) 	
	{												    		
		useLogData = uld;
		if (debugVerbose) System.out.println("BEAN DV: useLogData has been set to '"+useLogData+"'");
	}
	
	/** 
  	* Returns the viewed image as a byte array
  	* @return the image data
     */
	public byte[] getImageData()
	{
		// A fresh embedder per call, so nothing set on a previous embedder carries over.
		PCISEmbedder graph = new PCISEmbedder();
		
        // Server choice by precedence: the cluster monitor first, then the external server, then
        // serverInfo. In cluster mode internalCommPortAddress is not used.
        if (clusterMonitorAddress != null && clusterMonitorAddress.length() > 0)
        {
        	graph.setClusterMonitorAddress(clusterMonitorAddress);
        	if (externalServerAddress != null && externalServerAddress.length() > 0)
        	{
	        	graph.setServerAddress(externalServerAddress);
        	}
        }                
        else if (externalServerAddress != null && externalServerAddress.length() > 0)
        {
        	graph.setServerAddress(externalServerAddress);
			if (internalCommPortAddress != null && internalCommPortAddress.length() > 0)
			{
				graph.setCommportAddress(internalCommPortAddress);
			}
        }
        else if (serverInfo != null && serverInfo.length() > 0)
        {
			graph.setServerInfo(serverInfo);
        }
        else if (debug) System.out.println("BEAN Exception: Function getImageData() not executed because variable externalServerAddress and/or internalCommPortAddress not set.");
        
		if ((appearanceFile == null) || (appearanceFile.trim().length() < 1))
		{
			if (debug) System.out.println("BEAN Exception: Function getEmbeddingHTML() not executed because variable 'appearanceFile' is either null or blank.");
		}
		graph.setAppearanceFile(appearanceFile);
        
		graph.setCacheImage(useCache);
		graph.serverInfoAppendSlash(serverInfoAppendSlash);
		
		// Cannot throw, given the setter invariant. "0" leaves the embedder's own size.
		if (Integer.parseInt(width) > 0)
		{
			graph.setWidth(Integer.parseInt(width));
		}
		if (Integer.parseInt(height) > 0)
		{
			graph.setHeight(Integer.parseInt(height));
		}		
		if (extraHTMLAttributes.length() > 1)
		{
			graph.setExtraHTMLAttributes(extraHTMLAttributes);
		}
		if (bgColor.length() > 1)
		{
			graph.setBGColorStr(bgColor);
		}
		if (pcScript.length() > 1)
		{
			graph.setPCScript(pcScript);
		}		
		// The fallback type only applies when an image type is set.
		if ((imageType != null) && (imageType.trim().length() > 0)) graph.setImageType(imageType);
		if ((imageType != null) && (imageType.trim().length() > 0) &&
		    (fallback != null) && (fallback.trim().length() > 0)) graph.setFallbackType(fallback);
		// The SVG template goes out only when the trimmed image type equals "svg" in any case,
		// e.g. " SVG ", and a template was set.
		if ((imageType != null) && (imageType.trim().length() > 0) &&
		    imageType.trim().equalsIgnoreCase("svg") &&
		    (svgTemplate != null) && (svgTemplate.length()>0))
		{
			graph.setUseSVGTemplateFile(svgTemplate);
		}
		if (extraPCSCommands.length() > 1)
		{
			graph.setExtraPCSCommands(extraPCSCommands);
		}
		if (commandFile.length() > 1)
		{
			graph.loadCommandFile(commandFile);
		}		
		// The password reaches the embedder here only together with log data.
		if (useLogData)
		{
			graph.useLogData = true;
			graph.password = password;
		}
		
		if (debugVerbose)
		{
			System.out.println("BEAN DV: imageData being retrieved.");
			System.out.println("");
		}

		return graph.getImageData();
	}
	
  /**
  * Saves the view image to the application server's local hard drive
  * @param path the full path to the directory where the image will be saved
  * @param fileName the fileName of the image to save
  * @return void
	*/
	public void saveImageToAppServer(String path, String fileName)
	{
		// Empty strings pass this check; only null skips the save, and no exception is raised.
		if (path != null && fileName != null)
		{
			PCISEmbedder graph = new PCISEmbedder();

        	// Same server precedence as getImageData.
        	if (clusterMonitorAddress != null && clusterMonitorAddress.length() > 0)
        	{
        		graph.setClusterMonitorAddress(clusterMonitorAddress);
        		if (externalServerAddress != null && externalServerAddress.length() > 0)
				{
        			graph.setServerAddress(externalServerAddress);
				}
        	}                
        	else if (externalServerAddress != null && externalServerAddress.length() > 0)
        	{
	        	graph.setServerAddress(externalServerAddress);
				if (internalCommPortAddress != null && internalCommPortAddress.length() > 0)
				{
					graph.setCommportAddress(internalCommPortAddress);
				}
        	}
        	else if (serverInfo != null && serverInfo.length() > 0)
        	{
				graph.setServerInfo(serverInfo);
        	}
        	else if (debug) System.out.println("BEAN Exception: Function saveImageToAppServer() not executed because variable externalServerAddress and/or internalCommPortAddress not set.");
        
			if ((appearanceFile == null) || (appearanceFile.length() < 1))
			{
				if (debug) System.out.println("BEAN Exception: Function getEmbeddingHTML() not executed because variable 'appearanceFile' is either null or blank.");
			}
			graph.setAppearanceFile(appearanceFile);
        
			graph.setCacheImage(useCache);
			if (Integer.parseInt(width) > 0)
			{
				graph.setWidth(Integer.parseInt(width));
			}
			if (Integer.parseInt(height) > 0)
			{
				graph.setHeight(Integer.parseInt(height));
			}	
			if (extraHTMLAttributes.length() > 1)
			{
				graph.setExtraHTMLAttributes(extraHTMLAttributes);
			}
			if (commandFile.length() > 1)
			{
				graph.loadCommandFile(commandFile);
			}
			if (bgColor.length() > 1)
			{
				graph.setBGColorStr(bgColor);
			}
			if (pcScript.length() > 1)
			{
				graph.setPCScript(pcScript);
			}
			// The fallback type only applies when an image type is set.
			if ((imageType != null) && (imageType.trim().length() > 0)) graph.setImageType(imageType);
			if ((imageType != null) && (imageType.trim().length() > 0) &&
			    (fallback != null) && (fallback.trim().length() > 0)) graph.setFallbackType(fallback);
			if ((imageType != null) && (imageType.trim().length() > 0) &&
			    imageType.trim().equalsIgnoreCase("svg") &&
			    (svgTemplate != null) && (svgTemplate.length()>0))
			{
				graph.setUseSVGTemplateFile(svgTemplate);
			}
			if (extraPCSCommands.length() > 1)
			{
				graph.setExtraPCSCommands(extraPCSCommands);
			}
			if (useLogData)
			{
				graph.useLogData = true;
				graph.password = password;
			}
			
			graph.saveImageToAppServer(path, fileName);
			if (debugVerbose)
			{
				System.out.println("BEAN DV: saveImageAsLocally executed.");
				System.out.println("");
			}
		}
     	// Error checking
		else if ( debug )
		{
			System.out.println("BEAN Exception: Function setSaveImageAsLocally(String path, String fileName) not executed");
			if (path == null) System.out.println("BEAN Exception Reason: The path passed to setSaveImageAsLocally is null");
			if (fileName == null) System.out.println("BEAN Exception Reason: The filename passed to setSaveImageAsLocally is null");
		}
    }
	
	/** 
	 * Saves the image to the PopChart Server.
	 * @param filename the filename to save the image under
	 * @param passwd the password to access the PopChart server
	 * @return void
	 */
	public void saveImageToPopChartServer(String filename, String passwd)
	{
		// Replaces the bean's password on every call, with "" when passwd is null or empty. Later
		// calls that send log data use this value, not the one from setPassword.
		if (passwd != null && passwd.length() > 0)
		{
			password = passwd;
		}
		else
		{
			password = "";
		}
		
		// Nothing is saved for a null or empty filename. The password above has already been
		// changed by then.
		if (filename != null && filename.length() > 0)
		{
			PCISEmbedder graph = new PCISEmbedder();

        	if (clusterMonitorAddress != null && clusterMonitorAddress.length() > 0)
        	{
        		graph.setClusterMonitorAddress(clusterMonitorAddress);
        		if (externalServerAddress != null && externalServerAddress.length() > 0)
				{
        			graph.setServerAddress(externalServerAddress);
				}
        	}                
        	else if (externalServerAddress != null && externalServerAddress.length() > 0)
        	{
	        	graph.setServerAddress(externalServerAddress);
				if (internalCommPortAddress != null && internalCommPortAddress.length() > 0)
				{
					graph.setCommportAddress(internalCommPortAddress);
				}
				else if (debug) System.out.println("BEAN Exception: Function getEmbeddingHTML() not executed because the internalCommPortAddress property is null or empty.");
        	}
        	else if (serverInfo != null && serverInfo.length() >= 1)
        	{
				graph.setServerInfo(serverInfo);
        	}
        	else if (debug) System.out.println("BEAN Exception: Function getEmbeddingHTML() not executed because variable 'serverInfo' is either null or blank.");
		
			if ((appearanceFile != null) && (appearanceFile.length() >= 1))
			{
				graph.setAppearanceFile(appearanceFile);
			}
			else if (debug) System.out.println("BEAN Exception: Function getEmbeddingHTML() not executed because variable 'appearanceFile' is either null or blank.");
			
			graph.setCacheImage(useCache);
			if (Integer.parseInt(width) > 0)
			{
				graph.setWidth(Integer.parseInt(width));
			}
			if (Integer.parseInt(height) > 0)
			{
				graph.setHeight(Integer.parseInt(height));
			}	
			if (extraHTMLAttributes.length() > 1)
			{
				graph.setExtraHTMLAttributes(extraHTMLAttributes);
			}
			if (bgColor.length() > 1)
			{
				graph.setBGColorStr(bgColor);
			}
			if (pcScript.length() > 1)
			{
				graph.setPCScript(pcScript);
			}
			// The fallback type only applies when an image type is set.
			if ((imageType != null) && (imageType.trim().length() > 0)) graph.setImageType(imageType);
			if ((imageType != null) && (imageType.trim().length() > 0) &&
			    (fallback != null) && (fallback.trim().length() > 0)) graph.setFallbackType(fallback);
			if ((imageType != null) && (imageType.trim().length() > 0) &&
			    imageType.trim().equalsIgnoreCase("svg") &&
			    (svgTemplate != null) && (svgTemplate.length()>0))
			{
				graph.setUseSVGTemplateFile(svgTemplate);
			}
			if (extraPCSCommands.length() > 1)
			{
				graph.setExtraPCSCommands(extraPCSCommands);
			}
			if (useLogData)
			{
				graph.useLogData = true;
				graph.password = password;
			}
						
			// The password goes both as an argument and, with log data, as a field on the
			// embedder.
			graph.saveImageToPopChartServer(filename, password);
			if (debugVerbose)
			{
				System.out.println("BEAN DV: saveImageToPopChartServer executed.");
				System.out.println("");
			}
		}
		// Error checking
		else if (debug)
		{
			System.out.println("BEAN Exeption: The function saveImageToPopChartServer(String filename, String password) not executed");
			System.out.println("BEAN Exception Reason: The value passed in for 'filename' is null or empty.");
		}
    }

    /**
	 * Calls PCISEmbedder's getPopChartEmbedderVersion() function
	 * @return String version of PCISEmbedder class
	 */
    public String getPopChartEmbedderVersion()
    {
    	// A throwaway embedder, used only to read its version.
    	PCISEmbedder graph = new PCISEmbedder();
    	return graph.getPopChartEmbedderVersion();
    }
	
    /**
	 * Calls getPopChartEmbedderVersion()
	 * @see #getPopChartEmbedderVersion	 
	 */
    public String getPCEmbedderVersion()
    {
    	// Alias kept so both names return the same string.
    	return getPopChartEmbedderVersion();
    }
    
    /** 
	 * Retrieves the html tags that will embed the PopChart file into the HTML page
	 * @return an String of html that imbeds the PopChart file 
	 */
	public String getEmbeddingHTML()                                     
	{
		// Unlike the save and image-data methods, this one stops early when no server or
		// appearance file is set. It returns an error message as the HTML result instead of
		// throwing.
		PCISEmbedder graph = new PCISEmbedder();
		
		// cluster mode server info
        if (clusterMonitorAddress != null && clusterMonitorAddress.length() > 0)
        {
        	graph.setClusterMonitorAddress(clusterMonitorAddress);
        	if (externalServerAddress != null && externalServerAddress.length() > 0)
			{
        		graph.setServerAddress(externalServerAddress);
			}
        }                
        else if (externalServerAddress != null && externalServerAddress.length() > 0)
        {
        	// An external server without a cluster monitor also needs internalCommPortAddress
        	// here, otherwise the error text is returned.
        	graph.setServerAddress(externalServerAddress);
			if (internalCommPortAddress != null && internalCommPortAddress.length() > 0)
			{
				graph.setCommportAddress(internalCommPortAddress);
			}
			else
			{
				if (debug) System.out.println("BEAN Exception: Function getEmbeddingHTML() not executed because the internalCommPortAddress property is null or empty.");
				// The caller receives this markup in place of embedding HTML, so a String result
				// alone doesn't show success.
				return("Image Cannot be created because of an error:<br />(internalCommPortAddress property not set).");
			}
        }
        else if (serverInfo != null && serverInfo.length() > 0)
        {
			graph.setServerInfo(serverInfo);
        }
        else
        {
        	if (debug) System.out.println("BEAN Exception: Function getEmbeddingHTML() not executed because either the clusterMonitorAddress, the externalServerAddress, or the serverInfo property is null or empty.");
        	return("Image Cannot be created because of an error:<br />(clusterMonitorAddress, externalServerAddress, or serverInfo property not set).");
        }
        // end cluster mode server info
        
		if ((appearanceFile != null) && (appearanceFile.length() >= 1))
		{
			graph.setAppearanceFile(appearanceFile);
		}
		else
		{
			if (debug) System.out.println("BEAN Exception: Function getEmbeddingHTML() not executed because variable 'appearanceFile' is either null or blank.");
			return("Image Cannot be created because of an error (appearanceFile not set).");
		}
        
        // These two settings are applied before the server-side image branch so they also reach
        // that early return.
        graph.setCacheImage(useCache);
        graph.serverInfoAppendSlash(serverInfoAppendSlash);
        
		// A server-side image short-circuits the rest: sizes, user agent, scripts, image type,
		// pcXML and tables set on the bean are not sent.
		if (serverSideImageName.length() > 0)
		{
			graph.loadServerSideImage(serverSideImageName);
			return graph.getEmbeddingHTML();
		}
		if (htmlWidth.length() > 0)
		{
			graph.setHTMLWidth(htmlWidth);
		}
		if (htmlHeight.length() > 0)
		{
			graph.setHTMLHeight(htmlHeight);
		}
		// Cannot throw, given the setter invariant.
		if (Integer.parseInt(width) > 0)
		{
			graph.setWidth(Integer.parseInt(width));
		}
		if (Integer.parseInt(height) > 0)
		{
			graph.setHeight(Integer.parseInt(height));
		}		
		if (userAgent.length() > 1)
		{
			graph.setUserAgent(userAgent);
		}

		if (extraHTMLAttributes.length() > 1)
		{
			graph.setExtraHTMLAttributes(extraHTMLAttributes);
		}
		if (bgColor.length() > 1)
		{
			graph.setBGColorStr(bgColor);
		}
		if (this.pcScript.length() > 1)
		{
			graph.setPCScript(pcScript);
		}
		// Only true is forwarded; false leaves the embedder's default.
		if (this.makeFullRequest) graph.makeFullRequest = true;
		if (this.maxRequestLen > 0) graph.maxRequestLength = this.maxRequestLen;		
		// The fallback type only applies when an image type is set.
		if ((imageType != null) && (imageType.trim().length() > 0)) graph.setImageType(imageType);
		if ((imageType != null) && (imageType.trim().length() > 0) &&
		    (fallback != null) && (fallback.trim().length() > 0)) graph.setFallbackType(fallback);
		if ((imageType != null) && (imageType.trim().length() > 0) &&
		    imageType.trim().equalsIgnoreCase("svg") &&
		    (svgTemplate != null) && (svgTemplate.length()>0))
		{
			graph.setUseSVGTemplateFile(svgTemplate);
		}
		if (extraPCSCommands.length() > 1)
		{
			graph.setExtraPCSCommands(extraPCSCommands);
		}
		if (useLogData)
		{
			graph.useLogData = true;
			graph.password = password;
		}
		// Setup return param for descriptive link
		if (returnDescriptiveLink)
		{
			if (language != null && language.trim().length() > 0) graph.setReturnDescriptiveLink(language);
			else graph.setReturnDescriptiveLink("EN");
		}
		// Load 'pcXMLFiles' into 'graph'.
		if (pcXMLFiles != null)
		{
			// pcXML files are loaded before inline pcXML strings, each in insertion order.
			for (int i=0; i<pcXMLFiles.size(); i++)
			{
				String tmpStr = (String)pcXMLFiles.elementAt(i);
				graph.loadPCXML(tmpStr);
			}
		}
		// Load 'addPCXMLs' into 'graph'.
		if (addPCXMLs != null)
		{
			for (int i=0; i<addPCXMLs.size(); i++)
			{
				String tmpStr = (String)addPCXMLs.elementAt(i);
				graph.addPCXML(tmpStr);
			}
		}
		// Setup return param for returning HTML Table of clickable images.
		if (returnHTMLTable)
		{
			// Each stored entry is forwarded with its title, which may be null. The no-argument
			// form is used only when no entry was ever added.
			if (htmlTables != null)
			{
				for (int i=0; i<htmlTables.size(); i++)
				{
					Data tmpObj = (Data)htmlTables.elementAt(i);
					graph.addHTMLTable(tmpObj.obj, tmpObj.title);
				}
			}
			else graph.addHTMLTable();
		}
		// The bean's collections are left intact, so a later call sends the same files and tables
		// again unless resetPCXML is called.
		String embeddingHTML =  graph.getEmbeddingHTML();
		
		if (debugVerbose)
		{
			System.out.println("BEAN DV: embeddingHTML retrieved.");
			System.out.println("");
		}
		
		return embeddingHTML;
	}
	
}
