<%@ taglib uri="urn:com.sylarel:taglib" prefix="chart" %>
<chart:chart externalServerAddress="http://charts.example.com" internalCommPortAddress="${param.cp}">
  <chart:pcScript>g1.title(Sales)</chart:pcScript>
  <chart:extraPCSCommands>@_EXTRA3</chart:extraPCSCommands>
  <chart:commandFile>cmd1.pcs</chart:commandFile>
</chart:chart>
<chart:chart externalServerAddress="http://charts.example.com" internalCommPortAddress="${param.cp}">
  <chart:loadCommandFile source="cmd2.pcs" encoding="UTF-16"/>
</chart:chart>
