<%@ taglib uri="urn:com.sylarel:taglib" prefix="chart" %>
<chart:chart externalServerAddress="http://charts.example.com" internalCommPortAddress="${param.cp}"
    appearanceFile="apfiles/bar.pcxml" width="400" height="250" htmlWidth="50%" htmlHeight="260"
    imageType="svg" fallback="strict" bgColor="#ffffff" extraHTMLAttributes="class='c'"
    userAgent="Agent/1.0" useCache="false" appendServerInfoSlash="false" svgTemplate="t.svg"
    language="DE" returnDescriptiveLink="true" password="pw" useLogData="true"
    extraPCSCommands="@_EXTRA1" pcScript="g1.title(A)"/>
