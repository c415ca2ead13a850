<%@ taglib uri="urn:com.sylarel:taglib" prefix="chart" %>
<chart:chart externalServerAddress="http://charts.example.com" internalCommPortAddress="${param.cp}">
  <chart:addObjectParamTag name="mode" value="dark"/>
  <chart:addObjectParamTag name="lang" value="en"/>
</chart:chart>
