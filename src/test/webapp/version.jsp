<%@ taglib uri="urn:com.sylarel:taglib" prefix="chart" %>
<chart:chart externalServerAddress="http://charts.example.com" internalCommPortAddress="${param.cp}"><chart:version/></chart:chart>
<chart:chart externalServerAddress="http://charts.example.com" internalCommPortAddress="${param.cp}" showVersion="true"/>
<chart:chart externalServerAddress="http://charts.example.com" internalCommPortAddress="${param.cp}"></chart:chart>
