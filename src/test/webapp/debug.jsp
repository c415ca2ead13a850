<%@ taglib uri="urn:com.sylarel:taglib" prefix="chart" %>
<chart:chart externalServerAddress="http://charts.example.com" internalCommPortAddress="${param.cp}">
  <chart:debug>true</chart:debug>
  <chart:debugVerbose>true</chart:debugVerbose>
  <chart:width>wide</chart:width>
  <chart:height>200</chart:height>
  <chart:imageType/>
</chart:chart>
<chart:chart externalServerAddress="http://charts.example.com" internalCommPortAddress="${param.cp}">
  <chart:width>wide</chart:width>
</chart:chart>
