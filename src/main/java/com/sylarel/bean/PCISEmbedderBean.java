package com.sylarel.bean;

/**
 * Each setter maps a bean property onto a parent call. Setters that touch the same field (image
 * type, fallback, makeFullRequest) override one another, so the last one called wins.
 */
public class PCISEmbedderBean extends PopChartEmbedderBean {

  /* Constructor */
  public PCISEmbedderBean() {
     super();
     }      // Constructor()


  /* ============== INTERNAL METHODS ================== */
  public void setHTMLWidth (String htmlWidth)  {       // JavaBean setter for PCIS
    super.setHtmlWidth(htmlWidth);
    }      // Method setHTMLWidth()

  public void setHTMLHeight (String htmlHeight)  {       // JavaBean setter for PCIS
    super.setHtmlHeight(htmlHeight);
    }      // Method setHTMLHeight()

  /**
   * makeFullRequest is set before parsing. A null or non-numeric size throws NumberFormatException
   * but still leaves makeFullRequest true.
   */
  public void setUseCommPortIfOverLength(String requestSize)  {
    // Make this a full request
    makeFullRequest = true;
    // Store the size of the request to make this request on
    maxRequestLen = Integer.parseInt(requestSize);
    }       // Method setUseCommPortIfOverLength()

  // Set the default behavior in recognition of requirements for making full request
  public void setUseCommPortAlways(boolean alwaysFlag)  {
    // The flag is inverted: true clears makeFullRequest and false sets it.
    makeFullRequest = !alwaysFlag;
    }       // Method setUseCommPortAlways()

  // Set the default behavior in recognition of requirements for making full request
  public void setUseCommPortNever(boolean neverFlag)  {
    // The flag is stored as given, so true sets makeFullRequest.
    makeFullRequest = neverFlag;
    }       // Method setUseCommPortNever()

  // Indicate we will or will not be using load balancing
  public void setUseLoadBalancing(boolean useLoadBalancing)  {
    // This function has no effect with PCIS
    }       // Method setUseLoadBalancing()

  // Indicate we want to or don't want to use the cache for the returned image
  public void setCacheImage(boolean useCache)  {
    super.setUseCache(useCache);
    }       // Method setCacheImage()

  // Set the fallback type to 'strict' if true; uses 'loose' if false
  public void setUseStrict(boolean strict)  {
    // Fallback is shared with the output setters below, so the last call decides it.
    if (strict) {
      super.setFallback("strict");
      }
    else {
      super.setFallback("loose");
      }
    }       //  Method setUseStrict()

  // Set the image type to return
  public void setOutputToGIF(boolean useGIF)  {
    // Passing false leaves the current image type unchanged.
    if (useGIF) {
      super.setImageType("gif");
      }
    }

  // Set the image type to return to FLASH
  public void setOutputToFLASH(boolean useFLASH)  {
    // Passing false keeps the current image type, but the fallback below is still forced to
    // "none".
    if (useFLASH) {
      super.setImageType("flash");
      }
    // Never allow fallback for FLASH
    super.setFallback("none");
    }       // Method setOutputToFLASH()

  // Set the image type to return to FLASH -- allowing strict or loose fallback
  public void setOutputToFLASHWithFallback(boolean strict)  {
    // Set the image type to FLASH
    super.setImageType("flash");
    if (strict) {
      super.setFallback("strict");
      }
    else {
      super.setFallback("loose");
      }
    }       // Method setOutputToFLASHWithFallback()

  // Set the image type to return to PNG
  public void setOutputToPNG(boolean usePNG)  {
    if (usePNG) {
      super.setImageType("png");
      }
    }

  // Set the image type to return to SVG
  public void setOutputToSVG(boolean useSVG)  {
    // As with FLASH, fallback becomes "none" even when useSVG is false.
    if (useSVG) {
      super.setImageType("svg");
      }
    // Never allow fallback for SVG
    super.setFallback("none");
    }       // Method setOutputToSVG()

  // Set the image type to return to SVG -- allowing strict or loose fallback
  public void setOutputToSVGWithFallback(boolean strict)  {
    // Set the image type to SVG
    super.setImageType("svg");
    if (strict) {
      super.setFallback("strict");
      }
    else {
      super.setFallback("loose");
      }
    }       // Method setOutputToSVGWithFallback()

  // Set the image type to return to WBMP
  public void setOutputToWBMP(boolean useWBMP)  {
    if (useWBMP) {
      super.setImageType("wbmp");
      }
    }

  /**
   * Null or empty input keeps the previous serverInfo.
   */
  public void setServerInfo(String newServerInfo)  {
  	// Check for valid input
  	if (newServerInfo != null  &&  newServerInfo.length() > 0) {
    	// Set the server information
    	serverInfo = newServerInfo;
    	if (debugVerbose) {
      	System.out.println("BEAN DV: serverInfo has been set to '" + serverInfo + "'");
      	}
    	}
    else {
    	// Null value found -- print error message if debugging enabled
    	if (debug || debugVerbose)
      	System.out.println("BEAN Exception: The value passed in for 'serverInfo' is null.");
	  	}
    }

  /**
   * The port is appended to the current serverInfo, so setServerInfo must run first. Each call
   * appends again; "s1" then "8080" gives "s1(8080)".
   */
  public void setCommPort(String commPort)  {
  	// Check for valid input
  	if (commPort != null  &&  commPort.length() > 0) {
     	// Set the requested communications port
     	this.commPort = commPort;
     	serverInfo = serverInfo + "(" + commPort + ")";
     	if (debugVerbose) {
      	System.out.println("BEAN DV: commPort [serverInfo(commPort)] has been set to '" + serverInfo + "'");
      	}
     	}
     else {
    	// Null value found -- print error message if debugging enabled
    	if (debug || debugVerbose)
      	System.out.println("BEAN Exception: The value passed in for 'commPort' is null.");
	  	}
    }

  public void setBgColorStr(String bgColorStr)  {
    super.setBgColor(bgColorStr);
    }       // Method setBgColorStr()

  public void setUseSVGTemplateFile(String svgTemplateFilename) {
    // Load the SVG template file to be used by PCIS on the server side
    super.setSvgTemplate(svgTemplateFilename);
    }       // Method setUseSVGTemplateFile()

  // Set a language to use for the text description; retrieve the text description after render
  public void setReturnTextDescription(String textDescLang)  {
    // This enables the descriptive link and sets its language in one call.
    super.setReturnDescriptiveLink(true);
    super.setLanguage(textDescLang);
    }       // Method setReturnTextDescription()

  // Define the name and path to an image on the server
  public void setRetrieveImageServerSide(String serverSidePathAndFilename)  {
    // The path is handed to the parent exactly as given.
    super.loadServerSideImage(serverSidePathAndFilename);
    }       // Method setRetrieveImageServerSide()

  // Enable returning of graphical log data, using the given password
  public void setReturningGraphicalLog(String password)  {
    super.setUseLogData(true);
    super.setPassword(password);
    }

  // Save the image (figure) to file on the (local) application server.
  // The filename can be specified with a relative path from it's location on the same server
  // (i.e., 'resultsDirectory/pcsNomSeriesOut' for using the relative application location
  //       or '/usr/local/company/pcis/resultsDirectory/pcsNomSeriesOut' using full path from root)
  public void setSaveImageAsLocally(String pathLocation, String filename)  {
    super.saveImageToAppServer(pathLocation, filename);
    }

  // Save the image (chart) to file on the server.
  // The filename can be specified with a relative path from it's location on the same server
  // (i.e., 'resultsDirectory/pcsNomSeriesOut' for using the PopChart temp directory location
  //       or '/usr/local/popchart/resultsDirectory/pcsNomSeriesOut' using full path from root)
  public void setSaveImageAsServerSide(String filename)  {
    // This uses the inherited password field as it stands at call time, so anything that sets it
    // must run first.
    super.saveImageToPopChartServer(filename, password);
    }

  public void setExtraPCISCommands(String extraCommands)  {
    // Add any user-specified commands to the PopChart Extended String
    super.setExtraPCSCommands(extraCommands);
    }       // Method setExtraPCISCommands()

  public String getPcisEmbedderVersion()  {
    return super.getPopChartEmbedderVersion();
    }       // Method getPcisEmbedderVersion()

}       // End PCISEmbedderBean class
