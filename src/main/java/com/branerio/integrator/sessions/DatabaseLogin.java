/*
 * Holds the connection settings for one database session. A Properties map carries the login
 * values (user, password, server, database). A DatabasePlatform carries binding, batching,
 * sequencing and caching options, and a Connector opens the JDBC connection. Many accessors simply
 * forward to the platform or the connector, and a platform switch hands the old platform's
 * settings to a new instance through copyInto. The password is stored in an encoded hex form and
 * is decoded only in a throwaway copy that connect() passes to the connector. Static members hold
 * state shared by every instance: a key string, the license directory and lookup, and XML parser
 * JAR names.
 */
package com.branerio.integrator.sessions;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.internal.databaseaccess.AccessPlatform;
import com.branerio.integrator.internal.databaseaccess.Accessor;
import com.branerio.integrator.internal.databaseaccess.CloudscapePlatform;
import com.branerio.integrator.internal.databaseaccess.DB2Platform;
import com.branerio.integrator.internal.databaseaccess.DBasePlatform;
import com.branerio.integrator.internal.databaseaccess.DatabaseAccessor;
import com.branerio.integrator.internal.databaseaccess.DatabasePlatform;
import com.branerio.integrator.internal.databaseaccess.InformixPlatform;
import com.branerio.integrator.internal.databaseaccess.OraclePlatform;
import com.branerio.integrator.internal.databaseaccess.PointBasePlatform;
import com.branerio.integrator.internal.databaseaccess.SQLServerPlatform;
import com.branerio.integrator.internal.databaseaccess.SybasePlatform;
import com.branerio.integrator.internal.helper.ConversionManager;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.queryframework.DataModifyQuery;
import com.branerio.integrator.queryframework.ValueReadQuery;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.net.URL;
import java.sql.Connection;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Cloneable is backed by a clone that also copies the connector, platform and properties. Under
 * Serializable the whole instance state travels with the object, encoded password included, but
 * the static fields do not, because static fields are never serialized.
 */
public class DatabaseLogin implements Login, Serializable, Cloneable
{
    /**
     * Login values keyed by name. The password entry holds either the hex form from
     * encryptPassword or the plain empty string set by the constructor. It is decoded only inside
     * prepareProperties.
     */
    protected Properties properties;
    /**
     * Target of most option setters and getters in this class. Switching platform through the use*
     * methods passes this instance to the new platform's copyInto before replacing it.
     */
    protected DatabasePlatform platform;
    /**
     * A single key for the whole process, shared by every instance and changed only through the
     * setKey methods. It stays null until one of them is called.
     */
    private static String encryptedString = null;
    public static String version = "4.0 Beta3";
    public static String DIBuildNumber = "331";
    public static String jdkVersion = "JDK1.2";
    /**
     * Directory checked first for both license files. setLicensePath keeps it ending in a
     * separator, so a file name can be appended directly.
     */
    public static String licensePath = "C:\\Program Files\\Common Files\\BraneRio Shared\\";


    public static String studioLicenseFile = "BraneRioStudioPro4.lic";
    public static String integratorLicenseFile = "BraneRioIntegrator4.lic";

    /**
     * Opens the JDBC connection. The constructor installs a DefaultConnector, and every accessor
     * for the driver class, URL header or database URL needs a connector of that type.
     */
    protected Connector connector;
    /**
     * Both external flags live on this login rather than the platform, so a platform switch does
     * not touch them and super.clone() copies them as they are.
     */
    protected boolean usesExternalConnectionPooling;
    protected boolean usesExternalTransactionController;
    
    /**
     * The default lets reads and writes proceed together. Only CONCURRENT_READ_WRITE and
     * SYNCHRONIZED_READ_ON_WRITE are tested, by the should* checks below. The setter accepts any
     * int without a range check.
     */
    protected int cacheTransactionIsolation = CONCURRENT_READ_WRITE;
    public static final int CONCURRENT_READ_WRITE = 1;
    public static final int SYNCHRONIZED_WRITE = 2;
    public static final int SYNCHRONIZED_READ_ON_WRITE = 3;


    /**
     * These values match the java.sql.Connection isolation constants value for value: 0, 1, 2, 4
     * and 8.
     */
    public final static int TRANSACTION_NONE = 0;
    public final static int TRANSACTION_READ_UNCOMMITTED = 1;
    public final static int TRANSACTION_READ_COMMITTED  = 2;
    public final static int TRANSACTION_REPEATABLE_READ  = 4;
    /** level specifying that each transaction must be totally isolated from all other transactions -
      none of dirty reads, non-repeatable reads, and phantom reads can occur. */
    public final static int TRANSACTION_SERIALIZABLE  = 8;

    /** Holds the names (in URL format) of the JAR files needed to run an XML parser. **/
    public static String[] xmlParserJARFileNames;

    /**
     * Same result as forJDBC(): a login on the generic DatabasePlatform.
     */
    public DatabaseLogin() {
        this(new DatabasePlatform());
    }

    /**
     * Steps run in order. The platform is stored first, then a fresh DefaultConnector is installed
     * and both external flags are cleared, then the properties are built with an empty user and
     * password. The empty password is stored unencoded, and decryptPassword passes it through
     * unchanged.
     */
    public DatabaseLogin(DatabasePlatform platform) {
        this.platform = platform;
        useDefaultDriverConnect();
        dontUseExternalConnectionPooling();
        dontUseExternalTransactionController();
        properties = new Properties();
        properties.put("user", "");
        properties.put("password", "");
    }


    
    /**
     * Same as setProperty. An existing value under the same name is replaced.
     */
    public void addProperty(String name, Object value){
        setProperty(name, value);
    }

    public void bindAllParameters(){
        setShouldBindAllParameters(true);
    }

    /**
     * Each call returns a new DatabaseAccessor. Nothing here caches or configures it.
     */
    public Accessor buildAccessor(){
        return new DatabaseAccessor();
    }

    /**
      * INTERNAL:
      * Cache all statements.
      */
    public void cacheAllStatements(){
        setShouldCacheAllStatements(true);
    }

    /**
     * super.clone() copies fields shallowly, so the connector, platform and properties are
     * replaced with clones of their own; later changes to the copy then stay out of this login.
     * Any exception, including a null connector or platform, makes the method return null instead
     * of throwing.
     */
    public Object clone(){
        try{
            DatabaseLogin clone = (DatabaseLogin)super.clone();
            clone.setConnector((Connector)(getConnector().clone()));
            clone.setPlatform((DatabasePlatform)getPlatform().clone());
            // Properties.clone copies the table, so entries added to or removed from the clone do
            // not show up here.
            clone.setProperties((Properties)properties.clone());
            return clone;
        } catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * The connector receives a copy whose password has been decoded. The stored map keeps the
     * encoded form, so repeated connect() calls decode again each time.
     */
    public Connection connect() throws DatabaseException
    {
        return getConnector().connect(prepareProperties(properties));
    }

    /**
     * Inverse of encryptPassword: the 8 trailing bytes are dropped and each position's shift is
     * undone. Example: bytes 101 and -46 become 101-4+0=97 ('a') and
     * (byte)(-46-115+3)=(byte)-158=98 ('b'). A non-empty input must contain at least those 8
     * trailing bytes.
     */
    private String decryptPassword(String encPass){
        // The empty string comes back as is. This covers the constructor's default password, which
        // was never encoded.
        if(encPass.length() == 0){
            return encPass;
        }
        
        byte[] encryptedBytes = Helper.buildBytesFromHexString(encPass);
        // The last 8 bytes are the fixed trailer added by encryptPassword and hold no password
        // data.
        byte[] decryptedBytes = new byte[encryptedBytes.length - 8];
        
        for(int i=0; i<encryptedBytes.length - 8; i++){
            if((i % 2) == 0){
                // Even positions remove the +4 and restore the -i applied during encoding. Odd
                // positions do the same with +115 and -3i. The byte cast wraps the sum back into
                // range.
                decryptedBytes[i] =(byte) (encryptedBytes[i] - 4 + i);
            }else{
                decryptedBytes[i] =(byte) (encryptedBytes[i] - 115 + 3*i);
            }
        }
 
        return new String(decryptedBytes);
    }
    
    public void dontBindAllParameters(){
        setShouldBindAllParameters(false);
    }

    /**
      * INTERNAL:
      * Cache no statements.
      */
    public void dontCacheAllStatements(){
        setShouldCacheAllStatements(false);
    }

    /**
     * INTERNAL:
     */
    public void dontOptimizeDataConversion() {
        setShouldOptimizeDataConversion(false);
    }

    public void dontUseBatchWriting(){
        setUsesBatchWriting(false);
    }

    public void dontUseBinding(){
        dontUseByteArrayBinding();
    }

    public void dontUseByteArrayBinding(){
        setUsesByteArrayBinding(false);
    }

    public void dontUseExternalConnectionPooling(){
        setUsesExternalConnectionPooling(false);
    }

    public void dontUseExternalTransactionController() {
        setUsesExternalTransactionController(false);
    }

    public void dontUseJDBCBatchWriting(){
        setUsesJDBCBatchWriting(false);
    }

    /**
      * INTERNAL:
      * Disable native sequencing.
      */
    public void dontUseNativeSequencing(){
        setUsesNativeSequencing(false);
    }
    
    public void dontUseNativeSQL(){
        setUsesNativeSQL(false);
    }

    public void dontUseStreamsForBinding(){
        setUsesStreamsForBinding(false);
    }

    /**
     * Sets the size to 0 as well as clearing the flag. A later setUsesStringBinding(true) on its
     * own therefore starts from size 0, while useStringBinding() restores 255.
     */
    public void dontUseStringBinding() {
        getPlatform().setStringBindingSize(0);
        getPlatform().setUsesStringBinding(false);
    }
    
    /**
     * When the connector is not a DefaultConnector, getDriverClassName throws ValidationException,
     * and that is turned into false. The driver checks below therefore answer false instead of
     * throwing in that case.
     */
    protected boolean driverIs(String driverClassName) {
        try {
            return getDriverClassName().equals(driverClassName);
        } catch (ValidationException ex) {
            return false;
        }
    }

    /**
     * Each char is shifted by an amount that depends on its position (even i: +4-i, odd i:
     * +115-3i) and cast to a byte. The 8 bytes of the fixed table are then appended and the result
     * is rendered as hex. Example: "ab" gives 97+4-0=101 and (byte)(98+115-3)=(byte)210=-46,
     * followed by the 8 table bytes.
     */
    private String encryptPassword(String pass){
        byte[] randomNoBytes = {-89,-4,-86,80,75,-89,-28,-4};
        // One byte per char plus 8 for the trailer, so an empty password still produces 8 bytes of
        // output.
        byte[] encryptedBytes = new byte[pass.length() + 8];
        
        for(int i=0; i<pass.length(); i++){
            if((i % 2) == 0){
                encryptedBytes[i] =(byte) (pass.charAt(i) + 4 - i);
            }else{
                encryptedBytes[i] =(byte) (pass.charAt(i) + 115 - 3*i);
            }
        }

        // The trailer bytes are copied unchanged and are the same for every password.
        for(int i=0; i<8; i++){
            encryptedBytes[pass.length() + i] = randomNoBytes[i];
        }
        
        return Helper.buildHexStringFromBytes(encryptedBytes);
    }
    
    /**
     * Each for* factory pairs a new login with one platform subclass. Everything else starts from
     * the constructor's defaults.
     */
    public static  DatabaseLogin forAccess() {
        return new DatabaseLogin(new AccessPlatform());
    }

    public static DatabaseLogin forDB2() {
        return new DatabaseLogin(new DB2Platform());
    }
    
    public static DatabaseLogin forDBase() {
        return new DatabaseLogin(new DBasePlatform());
    }

    public static  DatabaseLogin forInformix() {
        return new DatabaseLogin(new InformixPlatform());
    }

    public static DatabaseLogin forJDBC() {
        return new DatabaseLogin(new DatabasePlatform());
    }
    
    public static DatabaseLogin forOracle() {
        return new DatabaseLogin(new OraclePlatform());
    }

    public static  DatabaseLogin forSQLServer() {
        return new DatabaseLogin(new SQLServerPlatform());
    }

    public static  DatabaseLogin forSybase() {
        return new DatabaseLogin(new SybasePlatform());
    }

    public int getCacheTransactionIsolation() {
        return cacheTransactionIsolation;
    }

    /**
     * Throws ValidationException when the connector is not a DefaultConnector, like every driver
     * and URL accessor in this class.
     */
    public String getConnectionString() throws ValidationException {
        return getDefaultConnector().getConnectionString();
    }

    public Connector getConnector(){
        return connector;
    }

    public int getCursorCode() {
        return platform.getCursorCode();
    }

    /**
     * Returns null until setDatabaseName is called, because the constructor sets only user and
     * password.
     */
    public String getDatabaseName(){
        return properties.getProperty("database");
    }

    public String getDatabaseURL() throws ValidationException
    {
        return getDefaultConnector().getDatabaseURL();
    }

    /**
     * Returns the database URL. In this class the data source name and the URL are the same value,
     * and setDataSourceName writes to the same place.
     */
    public String getDataSourceName() throws ValidationException
    {
        return getDatabaseURL();
    }

    /**
     * A null connector passes the cast and comes back as null. Only a connector of another type
     * raises ValidationException.
     */
    protected DefaultConnector getDefaultConnector() throws ValidationException{
        try{
            return (DefaultConnector)getConnector();
        }catch(ClassCastException ex){
            throw ValidationException.invalidConnector(connector);
        }
    }

    public String getDriverClassName() throws ValidationException
    {
        return getDefaultConnector().getDriverClassName();
    }

    public String getDriverURLHeader() throws ValidationException
    {
        return getDefaultConnector().getDriverURLHeader();
    }

    /**
     * Returns the process-wide key: the value last passed to setKey, or null if it was never set.
     */
    public static String getKey(){
        return encryptedString;
    }

    /**
     * Looks up the named license through the system class loader. A resource inside a JAR is
     * copied to a temporary file and that file's path is returned. Any other URL is turned into a
     * path directly. Returns null when the resource is not found. Read failures are rethrown as
     * ValidationException carrying the URL.
     */
    public static String getLicenseFileFromClasspath(String licenseFile) {
        java.net.URL fileJARURL;
        String jarFileName;
        File tempLicenseFile;
        StringBuffer buffer;
        
        ConversionManager.getDefaultManager().getLoader();
        fileJARURL = ClassLoader.getSystemClassLoader().getResource(licenseFile);
        if (fileJARURL == null) {
            ConversionManager.getDefaultManager().getLoader();
            fileJARURL = ClassLoader.getSystemClassLoader().getResource(licenseFile);
            if (fileJARURL == null) {
                return null;                
            }
        }

        if (fileJARURL.getProtocol().equals("jar")) {
            //copy the license file out of the jar
            try {
                // Opens the JAR named in the URL and steps through its entries until one matches
                // the license name, ignoring case.
                jarFileName = Helper.extractJarNameFromURL(fileJARURL);
                int c;
                java.util.zip.ZipInputStream inputStream = new java.util.zip.ZipInputStream(new FileInputStream(jarFileName));
                ZipEntry entry = inputStream.getNextEntry();
                // The comparison uses the full entry name against the bare license name, so only
                // an entry stored at the archive root can match.
                while (!(entry.getName().toLowerCase().equals(licenseFile.toLowerCase()))) {
                    entry = inputStream.getNextEntry();
                }
                
                int width = 1024; //or anything else > 0 (even 1 will work, but not be real efficient)
                byte[] buf = new byte[width];
                buffer = new StringBuffer(width);
                // Each read returns at most width bytes. The bytes go through a String in the
                // platform default charset before being written back out.
                while ( (c = inputStream.read(buf, 0, width)) != -1) { 
                    buffer.append(new String(buf, 0, c));
                } 
                // A new temp file is made on every call, and deleteOnExit removes it when the JVM
                // exits normally.
                tempLicenseFile = File.createTempFile("branerio", ".lic");
                tempLicenseFile.deleteOnExit();
                FileOutputStream outStream = new FileOutputStream(tempLicenseFile);
                outStream.write(buffer.toString().getBytes());
                outStream.close();
                inputStream.close();
                return tempLicenseFile.getPath();
            } catch (FileNotFoundException e) {
                throw ValidationException.errorWhileReadingLicenseFile(fileJARURL.toString(), e);
            } catch (IOException e) {
                throw ValidationException.errorWhileReadingLicenseFile(fileJARURL.toString(), e);
            }
        } 
        // For a non-JAR URL, the path is built from the URL's file part without checking that the
        // file exists.
        return new File(fileJARURL.getFile()).getPath();
    }

    public static String getLicensePath() {
        return licensePath;        
    }

    public int getMaxBatchWritingSize() {
        return getPlatform().getMaxBatchWritingSize();
    }

    /**
     * Returns the stored form. After setPassword, that is the hex encoding, not the plain text.
     */
    public String getPassword(){
        return properties.getProperty("password");
    }

    public DatabasePlatform getPlatform() {
        return platform;
    }

    /**
     * Gives the class name of the current platform. setPlatformClassName accepts this name to
     * build a new instance of the same type.
     */
    public String getPlatformClassName() {
        return getPlatform().getClass().getName();
    }

    public Properties getProperties(){
        return properties;
    }

    /**
     * Raw lookup in the map. The password comes back in its stored, encoded form.
     */
    public Object getProperty(String name){
        return getProperties().get(name);
    }

    public String getSequenceCounterFieldName() {
        return getPlatform().getSequenceCounterFieldName();
    }

    /**
     * Alias of getSequenceCounterFieldName. setSequenceCounterName mirrors it on the setter side.
     */
    public String getSequenceCounterName() {
        return getSequenceCounterFieldName();
    }

    /**
     * Alias of getSequenceNameFieldName. setSequenceFieldName mirrors it.
     */
    public String getSequenceFieldName() {
        return getSequenceNameFieldName();
    }    
    
    public String getSequenceNameFieldName() {
        return getPlatform().getSequenceNameFieldName();
    }

    public int getSequencePreallocationSize(){
        return getPlatform().getSequencePreallocationSize();
    }
    
    
    public String getQualifiedSequenceTableName(){
        return getPlatform().getQualifiedSequenceTableName();
    }

    public String getSequenceTableName(){
        return getPlatform().getSequenceTableName();
    }

    /**
     * Returns null until setServerName is called.
     */
    public String getServerName(){
        return properties.getProperty("server");
    }

    /**
     * The get-prefixed readers below return the same platform or login values as their should* and
     * uses* counterparts.
     */
    public boolean getShouldBindAllParameters(){
       return shouldBindAllParameters();
    }

    /**
      * INTERNAL:
      * Return whether all statements are cached.
      */
    public boolean getShouldCacheAllStatements(){
        return shouldCacheAllStatements();
    }
                                   
    /**
     * INTERNAL:
     */
    public boolean getShouldOptimizeDataConversion() {
        return shouldOptimizeDataConversion();
    }

    public boolean getShouldTrimStrings() {
        return shouldTrimStrings();
    }

    /**
      * INTERNAL:
      * Return the statement cache size.
      */
    public int getStatementCacheSize(){
        return getPlatform().getStatementCacheSize();
    }

    public int getStringBindingSize() {
        return getPlatform().getStringBindingSize();
    }

    /**
     * Lookup order: the file in licensePath, then a copy found on the classpath. If neither is
     * found, the licensePath name is returned anyway, so the result can name a file that does not
     * exist.
     */
    public static String getStudioLicenseFile() {
        if (Helper.doesFileExist(licensePath + studioLicenseFile)) {
            return licensePath + studioLicenseFile;        
        } 
        String tempFileName;
        tempFileName = getLicenseFileFromClasspath(studioLicenseFile);
        if (tempFileName == null) {
            return licensePath + studioLicenseFile;        
        }
        return tempFileName;        
    }

    public String getTableQualifier(){
        return getPlatform().getTableQualifier();
    }

    /**
     * Same lookup order and fallback as getStudioLicenseFile, applied to the other license name.
     */
    public static String getIntegratorLicenseFile() {
        if (Helper.doesFileExist(licensePath + integratorLicenseFile)) {
            return licensePath + integratorLicenseFile;        
        } 
        String tempFileName;
        tempFileName = getLicenseFileFromClasspath(integratorLicenseFile);
        if (tempFileName == null) {
            return licensePath + integratorLicenseFile;        
        }
        return tempFileName;
    }

    /**
     * Reads the platform's JDBC isolation setting. This is separate from
     * cacheTransactionIsolation, which is kept on this login.
     */
    public int getTransactionIsolation() {
        return getPlatform().getTransactionIsolation();
        
    }

    /**
     * The constructor's default is the empty string, and setUserName never removes it.
     */
    public String getUserName(){
        return properties.getProperty("user");
    }

    public boolean getUsesBinding(){
        return usesBinding();
    }

    /**
      * INTERNAL:
      * Return whether native sequencing is used.
      */
    public boolean getUsesNativeSequencing(){
        return usesNativeSequencing();
    }
    
    public boolean getUsesNativeSQL(){
        return usesNativeSQL();
    }

    public boolean getUsesStreamsForBinding() {
        return usesStreamsForBinding();
    }    

    public boolean getUsesStringBinding() {
        return getPlatform().usesStringBinding();
    }

    
    /**
     * Joins the two static version strings with one space between them.
     */
    public static String getVersion() {
        return DatabaseLogin.version + " " + DatabaseLogin.jdkVersion;
    }

    public static String[] getXMLParserJARFileNames() {
        return xmlParserJARFileNames;        
    }

    /**
      * INTERNAL:
      * Turn off auto-commit support on the Sybase platform so that
      * transactions are handled manually for JConnect.
      */
    public void handleTransactionsManuallyForSybaseJConnect(){
        ((SybasePlatform)getPlatform()).setSupportsAutoCommit(false);
    }
    /**
     * Every *Bridge query and use* method in this class that has a *Driver counterpart simply
     * delegates to it.
     */
    public boolean isAnyOracleJDBCBridge(){
        return isAnyOracleJDBCDriver();
    }

    /**
     * The check is a substring test on the URL header, so this broad prefix is true whenever any
     * of the more specific header checks below is true.
     */
    public boolean isAnyOracleJDBCDriver(){
        return oracleDriverIs("jdbc:oracle:");
    }

    public boolean isCloudscapeJDBCDriver(){
        return driverIs("COM.cloudscape.core.JDBCDriver");
    }

    public boolean isDB2JDBCBridge(){
        return isDB2JDBCDriver();
    }

    public boolean isDB2JDBCDriver(){
        return driverIs("COM.ibm.db2.jdbc.app.DB2Driver");
    }

    public boolean isIntersolvSequeLinkBridge(){
        return isIntersolvSequeLinkDriver();
    }

    public boolean isIntersolvSequeLinkDriver(){
        return driverIs("intersolv.jdbc.sequelink.SequeLinkDriver");
    }

    public boolean isJConnectBridge(){
        return isJConnectDriver();
    }

    public boolean isJConnectDriver(){
        return driverIs("com.sybase.jdbc.SybDriver");
    }

    public boolean isJDBCConnectBridge(){
        return isJDBCConnectDriver();
    }

    public boolean isJDBCConnectDriver(){
        return driverIs("borland.jdbc.Bridge.LocalDriver");
    }

    public boolean isJDBCConnectRemoteBridge(){
        return isJDBCConnectRemoteDriver();
    }

    public boolean isJDBCConnectRemoteDriver(){
        return driverIs("borland.jdbc.Broker.RemoteDriver");
    }

    /**
     * Unlike the other pairs, this bridge check calls driverIs directly and has no *Driver method
     * behind it.
     */
    public boolean isJDBCODBCBridge(){
        return driverIs("sun.jdbc.odbc.JdbcOdbcDriver");
    }

    public boolean isOracle7JDBCBridge(){
        return isOracle7JDBCDriver();
    }

    public boolean isOracle7JDBCDriver(){
        return oracleDriverIs("jdbc:oracle:oci7:@");
    }

    public boolean isOracleJDBCBridge(){
        return isOracleJDBCDriver();
    }

    public boolean isOracleJDBCDriver(){
        return oracleDriverIs("jdbc:oracle:oci8:@");
    }

    public boolean isOracleServerJDBCBridge(){
        return isOracleServerJDBCDriver();
    }

    public boolean isOracleServerJDBCDriver(){
        return oracleDriverIs("jdbc:oracle:kprb:");
    }

    public boolean isOracleThinJDBCBridge(){
        return isOracleThinJDBCDriver();
    }

    public boolean isOracleThinJDBCDriver(){
        return oracleDriverIs("jdbc:oracle:thin:@");
    }

    public boolean isWebLogicOracleOCIBridge(){
        return isWebLogicOracleOCIDriver();
    }

    public boolean isWebLogicOracleOCIDriver(){
        return driverIs("weblogic.jdbc.oci.Driver");
    }

    public boolean isWebLogicSQLServerBridge(){
        return isWebLogicSQLServerDriver();
    }

    public boolean isWebLogicSQLServerDBLibBridge(){
        return isWebLogicSQLServerDBLibDriver();
    }

    public boolean isWebLogicSQLServerDBLibDriver(){
        return driverIs("weblogic.jdbc.dblib.Driver");
    }

    public boolean isWebLogicSQLServerDriver(){
        return driverIs("weblogic.jdbc.mssqlserver4.Driver");
    }

    public boolean isWebLogicSybaseDBLibBridge(){
        return isWebLogicSybaseDBLibDriver();
    }

    /**
     * Checks the same class name as isWebLogicSQLServerDBLibDriver, so the two methods always give
     * the same answer.
     */
    public boolean isWebLogicSybaseDBLibDriver(){
        return driverIs("weblogic.jdbc.dblib.Driver");
    }

    public boolean isWebLogicThinBridge(){
        return isWebLogicThinDriver();
    }

    public boolean isWebLogicThinClientBridge(){
        return isWebLogicThinClientDriver();
    }

    public boolean isWebLogicThinClientDriver(){
        return driverIs("weblogic.jdbc.t3Client.Driver");
    }

    public boolean isWebLogicThinDriver(){
        return driverIs("weblogic.jdbc.t3.Driver");
    }

    /**
     * INTERNAL:
     */
    public void optimizeDataConversion() {
        setShouldOptimizeDataConversion(true);
    }

    /**
     * Substring test on the driver URL header. A connector that is not a DefaultConnector gives
     * false instead of an exception.
     */
    protected boolean oracleDriverIs(String urlHeader) {
        try {
            return getDriverURLHeader().indexOf(urlHeader) != -1;
        } catch (ValidationException ex) {
            return false;
        }
    }

    /**
     * Works on a clone so the decoded password never reaches the stored map. Other keys pass
     * through unchanged, and a missing password stays missing.
     */
    private Properties prepareProperties(Properties originalProperties) {
        Properties prepared = (Properties)originalProperties.clone();

        if(originalProperties.getProperty("password") != null) {
            prepared.put("password", decryptPassword(originalProperties.getProperty("password")));
        }

        return prepared;
    }

    public void removeProperty(String name){
        properties.remove(name);
    }

    public void setCacheTransactionIsolation(int cacheTransactionIsolation) {
        this.cacheTransactionIsolation = cacheTransactionIsolation;
    }

    /**
     * Empties the URL header first and then stores the whole string as the database URL. The given
     * string is then held entirely in the URL, with nothing left in the header.
     */
    public void setConnectionString(String connectionString) throws ValidationException {
        setDriverURLHeader("");
        setDatabaseURL(connectionString);
    }

    public void setConnector(Connector connector){
        this.connector = connector;
    }

    public void setCursorCode(int code) {
        platform.setCursorCode(code);
    }

    public void setDatabaseName(String name){
        setProperty("database", name);
    }

    public void setDatabaseURL(String databaseURL) throws ValidationException
    {
        getDefaultConnector().setDatabaseURL(databaseURL);
    }

    /**
     * This method declares no throws clause, yet setDatabaseURL declares ValidationException, so
     * that exception must be unchecked. It still reaches the caller when the connector is not a
     * DefaultConnector.
     */
    public void setDataSourceName(String dataSourceName) {
        setDatabaseURL(dataSourceName);
    }

    public void setDefaultNullValue(Class javaClass, Object nullValue)
    {
        getPlatform().getConversionManager().setDefaultNullValue(javaClass, nullValue);
    }

    /**
     * Stores only the class name. The Class object itself is not kept.
     */
    public void setDriverClass(Class driverClass){
        setDriverClassName(driverClass.getName());
    }

    public void setDriverClassName(String driverClassName) throws ValidationException
    {
        getDefaultConnector().setDriverClassName(driverClassName);
    }

    public void setDriverURLHeader(String driverHeader) throws ValidationException
    {
        getDefaultConnector().setDriverURLHeader(driverHeader);
    }

    /**
     * Stores the value unchanged, so it must already be in encryptPassword's hex form for
     * connect() to decode it correctly. A null value removes the entry.
     */
    public void setEncryptedPassword(String encodedPassword) {
        if(encodedPassword != null)
            setProperty("password",  encodedPassword);
        else
            removeProperty("password");
    }
    
    /** Store the key. **/
    public static void setKey(String key){
        // Replaces the key for every instance in the process.
        encryptedString = key;
    }

    /** Set the key from a standard resource bundle. **/
    
    public static void setKey(String rbName, String keyName) throws MissingResourceException{
        // Throws MissingResourceException if the bundle or the key is missing, and then the
        // current key stays as it was.
        ResourceBundle bundle = ResourceBundle.getBundle(rbName);
        setKey(bundle.getString(keyName));
    }

    /**
     * Appends a backslash when the path ends in neither kind of separator. Trimming happens only
     * on that branch, so " logs " becomes "logs\" while " logs/" keeps its leading space.
     */
    public static void setLicensePath(String newPath) {
        if (!(newPath.endsWith("\\")) && !(newPath.endsWith("/"))) {
            newPath = newPath.trim();
            newPath = newPath.concat("\\");
        }
        licensePath = newPath;        
    }

    public void setMaxBatchWritingSize(int maxBatchWriteSize) {
        getPlatform().setMaxBatchWritingSize(maxBatchWriteSize);
    }

    /**
     * The password is encoded before it is stored. A null password removes the entry instead,
     * because Properties rejects null values.
     */
    public void setPassword(String password){
        if(password != null)
            setProperty("password",  encryptPassword(password));
        else
            removeProperty("password");
    }

    public void setPlatform(DatabasePlatform platform){
        this.platform = platform;
    }

    /**
     * Needs a public no-argument constructor. Any reflection or cast failure is wrapped in
     * ValidationException naming the class. The new platform is installed without copyInto, so it
     * starts from its own defaults.
     */
    public void setPlatformClassName(String platformClassName) throws ValidationException {
        try {
            setPlatform((DatabasePlatform) Class.forName(platformClassName).newInstance());
        } catch (Exception ex) {
            throw ValidationException.platformClassNotFound(ex, platformClassName);
        }
    }

    /**
     * Replaces the map itself, so later setProperty calls write into the caller's object.
     */
    public void setProperties(Properties props){
        properties = props;
    }

    public void setProperty(String name, Object value){
        properties.put(name, value);
    }

    public void setSelectSequenceNumberQuery(ValueReadQuery selectQuery) {
        getPlatform().setSelectSequenceNumberQuery(selectQuery);
    }

    public void setSequenceCounterFieldName(String sequenceCounterFieldName) {
        getPlatform().setSequenceCounterFieldName(sequenceCounterFieldName);
    }

    public void setSequenceCounterName(String name) {
        setSequenceCounterFieldName(name);
    }
    public void setSequenceFieldName(String fieldName) {
        setSequenceNameFieldName(fieldName);
    }
    
    public void setSequenceNameFieldName(String sequenceNameFieldName) {
        getPlatform().setSequenceNameFieldName(sequenceNameFieldName);
    }

    public void setSequencePreallocationSize(int sequencePreallocationSize) {
        getPlatform().setSequencePreallocationSize(sequencePreallocationSize);
    }

    public void setSequenceTableName(String sequenceTableName) {
        getPlatform().setSequenceTableName(sequenceTableName);
    }

    public void setServerName(String serverName){
        setProperty("server", serverName);
    }

    public void setShouldBindAllParameters(boolean shouldBindAllParameters) {
        getPlatform().setShouldBindAllParameters(shouldBindAllParameters);
    }

    /**
      * INTERNAL:
      * Set whether all statements are cached.
      */
    public void setShouldCacheAllStatements(boolean shouldCacheAllStatements) {
        getPlatform().setShouldCacheAllStatements(shouldCacheAllStatements);
    }   

    public void setShouldForceFieldNamesToUpperCase(boolean shouldForceFieldNamesToUpperCase) {
        getPlatform().setShouldForceFieldNamesToUpperCase(shouldForceFieldNamesToUpperCase);
    }
    
    /**
     * Static and forwarded to a static on DatabasePlatform, so the setting applies process-wide
     * rather than to this login alone.
     */
    public static void setShouldIgnoreCaseOnFieldComparisons(boolean check) {
        DatabasePlatform.setShouldIgnoreCaseOnFieldComparisons(check);
    }
    
    public void setShouldOptimizeDataConversion(boolean shouldOptimizeDataConversion) {
        getPlatform().setShouldOptimizeDataConversion(shouldOptimizeDataConversion);
    }
    public void setShouldTrimStrings(boolean shouldTrimStrings) {
        getPlatform().setShouldTrimStrings(shouldTrimStrings);
    }

    /**
      * INTERNAL:
      * Set the statement cache size.
      */
    public void setStatementCacheSize(int statementCacheSize){
        getPlatform().setStatementCacheSize(statementCacheSize);
    }

    public void setStringBindingSize(int stringBindingSize) {
        getPlatform().setStringBindingSize(stringBindingSize);
    }

    public void setTableQualifier(String tableQualifier){
        getPlatform().setTableQualifier(tableQualifier);
    }

    public void setTimestampQuery(ValueReadQuery timestampQuery) {
        getPlatform().setTimestampQuery(timestampQuery);
    }
    
    public void setTransactionIsolation(int transactionIsolation) {
        getPlatform().setTransactionIsolation(transactionIsolation);
    }
    
    public void setUpdateSequenceQuery(DataModifyQuery updateSequenceQuery) {
        getPlatform().setUpdateSequenceQuery(updateSequenceQuery);
    }
    
    /**
     * A null name is ignored and the previous user is kept. setPassword instead removes its entry
     * on null.
     */
    public void setUserName(String userName){
        if (userName != null)
            setProperty("user", userName);
    }

    public void setUsesBatchWriting(boolean usesBatchWriting) {
        getPlatform().setUsesBatchWriting(usesBatchWriting);
    }

    /**
     * In this class, binding means byte-array binding only. The use/dontUse/uses Binding methods
     * all map onto it.
     */
    public void setUsesBinding(boolean usesBinding){
        setUsesByteArrayBinding(usesBinding);
    }

    public void setUsesByteArrayBinding(boolean usesBinding) {
        getPlatform().setUsesByteArrayBinding(usesBinding);
    }

    /**
     * Either choice installs a brand-new connector, dropping any driver class, header and URL set
     * before. Set those again afterwards.
     */
    public void setUsesDirectDriverConnect(boolean usesDirectDriverConnect){
        if(usesDirectDriverConnect)
            useDirectDriverConnect();
        else
            useDefaultDriverConnect();
    }
    public void setUsesExternalConnectionPooling(boolean usesExternalConnectionPooling){
        this.usesExternalConnectionPooling = usesExternalConnectionPooling;
    }

    public void setUsesExternalTransactionController(boolean usesExternalTransactionController) {
        this.usesExternalTransactionController = usesExternalTransactionController;
    }

    public void setUsesJDBCBatchWriting(boolean usesJDBCBatchWriting) {
        getPlatform().setUsesJDBCBatchWriting(usesJDBCBatchWriting);
    }

    /**
     * INTERNAL:
     */
    public void setUsesNativeSequencing(boolean nativeSequencing) {
        getPlatform().setUsesNativeSequencing(nativeSequencing);
    }   

    public void setUsesNativeSQL(boolean usesNativeSQL){
        getPlatform().setUsesNativeSQL(usesNativeSQL);
    }

    public void setUsesStreamsForBinding(boolean usesStreamsForBinding) {
        getPlatform().setUsesStreamsForBinding(usesStreamsForBinding);
    }    

    public void setUsesStringBinding(boolean usesStringBinding) {
        getPlatform().setUsesStringBinding(usesStringBinding);
    }

    public static void setXMLParserJARFileNames(String[] fileNames) {
        xmlParserJARFileNames = fileNames;        
    }
    
    /**
     * True only for CONCURRENT_READ_WRITE. With SYNCHRONIZED_WRITE, both this and
     * shouldSynchronizedReadOnWrite are false.
     */
    public boolean shouldAllowConcurrentReadWrite() {
        return getCacheTransactionIsolation()== CONCURRENT_READ_WRITE;
    }   

    public boolean shouldBindAllParameters(){
        return getPlatform().shouldBindAllParameters();
    }

    /**
      * INTERNAL:
      * Return whether all statements are cached.
      */
    public boolean shouldCacheAllStatements(){
        return getPlatform().shouldCacheAllStatements();
    }

    public boolean shouldForceFieldNamesToUpperCase() {
        return getPlatform().shouldForceFieldNamesToUpperCase();
    }
    
    public static boolean shouldIgnoreCaseOnFieldComparisons() {
        return DatabasePlatform.shouldIgnoreCaseOnFieldComparisons();
    }
    
    public boolean shouldOptimizeDataConversion() {
        return getPlatform().shouldOptimizeDataConversion();
    }

    public boolean shouldSynchronizedReadOnWrite() {
        return getCacheTransactionIsolation()== SYNCHRONIZED_READ_ON_WRITE;
    }

    public boolean shouldTrimStrings() {
        return getPlatform().shouldTrimStrings();
    }
    
    public boolean shouldUseBatchWriting() {
        return getPlatform().usesBatchWriting();
    }

    /**
     * Reports byte-array binding, the same value as usesBinding and getUsesBinding.
     */
    public boolean shouldUseBinding(){
        return usesByteArrayBinding();
    }

    public boolean shouldUseByteArrayBinding() {
        return getPlatform().usesByteArrayBinding();
    }

    /**
     * Reads this login's own field, not the platform.
     */
    public boolean shouldUseExternalConnectionPooling(){
        return usesExternalConnectionPooling;
    }

    public boolean shouldUseExternalTransactionController() {
        return usesExternalTransactionController;
    }

    public boolean shouldUseJDBCBatchWriting() {
        return getPlatform().usesJDBCBatchWriting();
    }

    /**
     * INTERNAL:
     */
    public boolean shouldUseNativeSequencing() {
        return getPlatform().usesNativeSequencing();
    }
    
    public boolean shouldUseNativeSQL(){
        return getPlatform().usesNativeSQL();
    }

    public boolean shouldUseStreamsForBinding() {
        return getPlatform().usesStreamsForBinding();
    }

    public boolean shouldUseStringBinding() {
        return getPlatform().usesStringBinding();
    }
    
    /**
     * The connector writes its own part through toString(PrintWriter). The server and database
     * lines appear only when those values are set, and the password is not printed.
     */
    public String toString(){
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);

        printer.println("DatabaseLogin(");

        printer.println("\tplatform => " + getPlatform().toString());
        printer.println("\tuser name => \"" + getUserName() + "\"");
        printer.print("\t");
        getConnector().toString(printer);
        
        if(getServerName() != null)
            printer.println("\tserver name => \"" + getServerName() + "\"");
        if(getDatabaseName() != null)
            printer.println("\tdatabase name => \"" + getDatabaseName() + "\"");
        printer.write(")");

        return writer.toString();
    }

    /**
     * If the platform is already of this kind, nothing changes. Otherwise the current platform's
     * copyInto fills a new instance before it replaces the old one. Each database-specific use*
     * switch below follows the same pattern.
     */
    public void useAccess(){

        if (getPlatform().isAccess()) {
            return;
        }
        AccessPlatform newPlatform = new AccessPlatform();

        getPlatform().copyInto(newPlatform);
        setPlatform(newPlatform);
    }

    public void useBatchWriting() {
        setUsesBatchWriting(true);
    }

    public void useBinding(){
        useByteArrayBinding();
    }

    public void useByteArrayBinding(){
        setUsesByteArrayBinding(true);        
    }

    /**
     * INTERNAL:
     */
    public void useCloudscape() {
        if (getPlatform().isCloudscape()) {
            return;
        }
        CloudscapePlatform newPlatform = new CloudscapePlatform();

        getPlatform().copyInto(newPlatform);
        setPlatform(newPlatform);
    }    
    
    /**
     * The platform switch runs first. If the connector is not a DefaultConnector, the driver
     * setters then throw, leaving the new platform in place without the driver values.
     */
    public void useCloudscapeDriver() {
        useCloudscape();

        setDriverClassName("COM.cloudscape.core.JDBCDriver");
        setDriverURLHeader("jdbc:cloudscape:");
    }    

    public void useDB2(){
        if(getPlatform().isDB2()) {
            return;
        }
        DB2Platform newPlatform = new DB2Platform();

        getPlatform().copyInto(newPlatform);
        setPlatform(newPlatform);
    }

    public void useDB2JDBCBridge(){
        useDB2JDBCDriver();
    }

    /**
     * Besides the platform, driver class and header, this also turns on streams for binding.
     */
    public void useDB2JDBCDriver(){
        useDB2();

        setDriverClassName("COM.ibm.db2.jdbc.app.DB2Driver");
        setDriverURLHeader("jdbc:db2:");
        useStreamsForBinding();
    }

    public void useDB2NetJDBCBridge(){
        useDB2NetJDBCDriver();
    }

    /**
     * Uses the same URL header as the local driver variant above, so header checks cannot tell the
     * two apart; only the class name differs.
     */
    public void useDB2NetJDBCDriver(){
        useDB2();

        setDriverClassName("COM.ibm.db2.jdbc.net.DB2Driver");
        setDriverURLHeader("jdbc:db2:");
        useStreamsForBinding();
    }

    public void useDBase() {
        if (getPlatform().isDBase()) {
            return;
        }
        DBasePlatform newPlatform = new DBasePlatform();

        getPlatform().copyInto(newPlatform);
        setPlatform(newPlatform);
    }    
    
    /**
     * Replaces the connector, dropping any driver class, header and URL held by the previous one.
     */
    public void useDefaultDriverConnect(){
        setConnector(new DefaultConnector());
    }

    /**
     * Builds the connector with all three values at once, instead of setting them one by one after
     * useDefaultDriverConnect().
     */
    public void useDefaultDriverConnect(String driverClassName, String driverURLHeader, String databaseURL){
        setConnector(new DefaultConnector(driverClassName, driverURLHeader, databaseURL));
    }

    public void useDirectDriverConnect(){
        setConnector(new DirectConnector());
    }

    public void useDirectDriverConnect(String driverClassName, String driverURLHeader, String databaseURL){
        setConnector(new DirectConnector(driverClassName, driverURLHeader, databaseURL));
    }
    
    public void useExternalConnectionPooling(){
        setUsesExternalConnectionPooling(true);
    }

    public void useExternalTransactionController() {
        setUsesExternalTransactionController(true);
    }

    /**
     * Sets connector values only. The platform is left as it is, unlike the driver methods that
     * switch platform first.
     */
    public void useINetSQLServerDriver(){
        setDriverClassName("com.inet.tds.TdsDriver");
        setDriverURLHeader("jdbc:inetdae:");
    }

    public void useInformix() {
        if (getPlatform().isInformix()) {
            return;
        }
        InformixPlatform newPlatform = new InformixPlatform();

        getPlatform().copyInto(newPlatform);
        setPlatform(newPlatform);
    }
    
    public void useIntersolvSequeLinkBridge(){
        useIntersolvSequeLinkDriver();
    }

    public void useIntersolvSequeLinkDriver(){
        setDriverClassName("intersolv.jdbc.sequelink.SequeLinkDriver");
        setDriverURLHeader("jdbc:sequelink:");
    }

    public void useJConnect50Bridge(){
        useJConnect50Driver();
    }

    /**
     * Switches platform, sets driver class and header, then enables native SQL. The next driver
     * variant below differs only in its class name.
     */
    public void useJConnect50Driver(){
        useSybase();
        setDriverClassName("com.sybase.jdbc2.jdbc.SybDriver");
        setDriverURLHeader("jdbc:sybase:Tds:");
        useNativeSQL();
    }

    public void useJConnectBridge(){
        useJConnectDriver();
    }

    public void useJConnectDriver(){
        useSybase();
        setDriverClassName("com.sybase.jdbc.SybDriver");
        setDriverURLHeader("jdbc:sybase:Tds:");
        useNativeSQL();
    }
    
    /**
     * Unlike the other platform switches, there is no check for the current type, so every call
     * copies into a fresh generic platform.
     */
    public void useJDBC() {
        DatabasePlatform newPlatform = new DatabasePlatform();            
        getPlatform().copyInto(newPlatform);
        setPlatform(newPlatform);
    }    
    
    public void useJDBCBatchWriting() {
        setUsesJDBCBatchWriting(true);
    }

    public void useJDBCConnectBridge(){
        useJDBCConnectDriver();
    }

    public void useJDBCConnectDriver(){
        setDriverClassName("borland.jdbc.Bridge.LocalDriver");
        setDriverURLHeader("jdbc:BorlandBridge:");
    }

    public void useJDBCConnectRemoteBridge(){
        useJDBCConnectRemoteDriver();
    }

    public void useJDBCConnectRemoteDriver(){
        setDriverClassName("borland.jdbc.Broker.RemoteDriver");
        setDriverURLHeader("jdbc:BorlandBridge:");
    }

    /**
     * Connector values only; the platform and its options are left unchanged.
     */
    public void useJDBCODBCBridge(){
        setDriverClassName("sun.jdbc.odbc.JdbcOdbcDriver");
        setDriverURLHeader("jdbc:odbc:");
    }

    /**
      * PUBLIC:
      * Enable native sequencing.
      */
    public void useNativeSequencing(){
        setUsesNativeSequencing(true);
    }
    
    public void useNativeSQL(){
        setUsesNativeSQL(true);
    }

    public void useOracle(){
        if (getPlatform().isOracle()) {
            return;
        }
        OraclePlatform newPlatform = new OraclePlatform();

        getPlatform().copyInto(newPlatform);
        setPlatform(newPlatform);
    }

    public void useOracle7JDBCBridge(){
        useOracle7JDBCDriver();
    }

    /**
     * Enables byte-array binding and streams for binding after setting the driver. The server-side
     * variant below enables binding but not streams.
     */
    public void useOracle7JDBCDriver(){
        useOracle();

        setDriverClassName("oracle.jdbc.driver.OracleDriver");
        setDriverURLHeader("jdbc:oracle:oci7:@");
        useBinding();
        useStreamsForBinding();
    }

    public void useOracleJDBCBridge(){
        useOracleJDBCDriver();
    }

    public void useOracleJDBCDriver(){
        useOracle();

        setDriverClassName("oracle.jdbc.driver.OracleDriver");
        setDriverURLHeader("jdbc:oracle:oci8:@");
        useBinding();
        useStreamsForBinding();
    }

    public void useOracleServerJDBCBridge(){
        useOracleServerJDBCDriver();
    }

    public void useOracleServerJDBCDriver(){
        useOracle();

        setDriverClassName("oracle.jdbc.driver.OracleDriver");
        setDriverURLHeader("jdbc:oracle:kprb:");
        useBinding();
    }

    public void useOracleThinJDBCBridge(){
        useOracleThinJDBCDriver();
    }

    public void useOracleThinJDBCDriver(){
        useOracle();

        setDriverClassName("oracle.jdbc.driver.OracleDriver");
        setDriverURLHeader("jdbc:oracle:thin:@");
        useBinding();
        useStreamsForBinding();
    }

    /**
     * Passes the current platform's settings into the given instance through copyInto and then
     * adopts that same object. There is no check for the same type, and the caller keeps a
     * reference to the live platform.
     */
    public void usePlatform(DatabasePlatform platform){
        getPlatform().copyInto(platform);
        setPlatform(platform);
    }                                     
    
    public void usePointBase() {
        if (getPlatform().isPointBase()) {
            return;
        }
        PointBasePlatform newPlatform = new PointBasePlatform();

        getPlatform().copyInto(newPlatform);
        setPlatform(newPlatform);
    }    
    
    public void usePointBaseDriver() {
        usePointBase();
        setDriverClassName("com.pointbase.jdbc.jdbcUniversalDriver");
        setDriverURLHeader("jdbc:pointbase:");
    }

    public boolean usesBatchWriting() {
        return getPlatform().usesBatchWriting();        
    }               
    
    public boolean usesBinding(){
        return usesByteArrayBinding();
    }

    public boolean usesByteArrayBinding() {
        return getPlatform().usesByteArrayBinding();        
    }            
    
    /**
     * Compares exact classes, so a subclass of DirectConnector reports false.
     */
    public boolean usesDirectDriverConnect(){
        return getConnector().getClass() == DirectConnector.class;
    }
    
    public boolean usesExternalConnectionPooling(){
        return shouldUseExternalConnectionPooling();
    }

    public boolean usesExternalTransactionController() {
        return shouldUseExternalTransactionController();
    }

    public boolean usesJDBCBatchWriting() {
        return getPlatform().usesJDBCBatchWriting();
    }

    /**
     * INTERNAL:
     */
    public boolean usesNativeSequencing() {
        return getPlatform().usesNativeSequencing();        
    }
    
    public boolean usesNativeSQL(){
        return getPlatform().usesNativeSQL();
    }

    public void useSQLServer(){
        if (getPlatform().isSQLServer()) {
            return;
        }
        SQLServerPlatform newPlatform = new SQLServerPlatform();
        getPlatform().copyInto(newPlatform);
        setPlatform(newPlatform);
    }

    public boolean usesStreamsForBinding() {
        return getPlatform().usesStreamsForBinding();        
    }           

    public boolean usesStringBinding() {
        return getPlatform().usesStringBinding();        
    }          

    public void useStreamsForBinding(){
        setUsesStreamsForBinding(true);        
    }         

    /**
     * Uses 255 when no size is given.
     */
    public void useStringBinding() {
        useStringBinding(255);
    }
    
    /**
     * Both the size and the flag live on the platform, so a later platform switch depends on
     * copyInto to keep them.
     */
    public void useStringBinding(int stringSize) {
        getPlatform().setStringBindingSize(stringSize);
        getPlatform().setUsesStringBinding(true);
    }
    
    public void useSybase() {
        if (getPlatform().isSybase()) {
            return;
        }
        SybasePlatform newPlatform = new SybasePlatform();        
        getPlatform().copyInto(newPlatform);
        setPlatform(newPlatform);
    }
    
    public void useWebLogicDriverCursoredOutputCode(){
        setCursorCode(1111);
    }

    /**
     * Sets the driver class, then setConnectionString clears the header and stores the fixed
     * prefix plus the pool name as the database URL. The platform is not changed.
     */
    public void useWebLogicJDBCConnectionPool(String poolName) {
        setDriverClassName("weblogic.jdbc.jts.Driver");
        setConnectionString("jdbc:weblogic:jts:" + poolName);
    }

    public void useWebLogicOracleOCIBridge(){
        useWebLogicOracleOCIDriver();
    }

    /**
     * Besides switching platform and driver, this turns data-conversion optimization off and sets
     * the platform's cursor code through the helper above.
     */
    public void useWebLogicOracleOCIDriver(){
        useOracle();

        setDriverClassName("weblogic.jdbc.oci.Driver");
        setDriverURLHeader("jdbc:weblogic:oracle:");
        dontOptimizeDataConversion();
        useWebLogicDriverCursoredOutputCode();
    }

    public void useWebLogicSQLServerBridge(){
        useWebLogicSQLServerDriver();
    }

    public void useWebLogicSQLServerDBLibBridge(){
        useWebLogicSQLServerDBLibDriver();
    }

    /**
     * Turns data-conversion optimization off after the platform and driver are set. The two driver
     * variants after it do the same.
     */
    public void useWebLogicSQLServerDBLibDriver(){
        useSQLServer();

        setDriverClassName("weblogic.jdbc.dblib.Driver");
        setDriverURLHeader("jdbc:weblogic:mssqlserver:");
        dontOptimizeDataConversion();
    }

    public void useWebLogicSQLServerDriver(){
        useSQLServer();

        setDriverClassName("weblogic.jdbc.mssqlserver4.Driver");
        setDriverURLHeader("jdbc:weblogic:mssqlserver4:");
        dontOptimizeDataConversion();
    }

    public void useWebLogicSybaseDBLibBridge(){
        useWebLogicSybaseDBLibDriver();
    }

    public void useWebLogicSybaseDBLibDriver(){
        useSybase();

        setDriverClassName("weblogic.jdbc.dblib.Driver");
        setDriverURLHeader("jdbc:weblogic:sybase:");
        dontOptimizeDataConversion();
    }

    public void useWebLogicThinBridge(){
        useWebLogicThinDriver();
    }

    public void useWebLogicThinClientBridge(){
        useWebLogicThinClientDriver();
    }

    /**
     * Connector values only; the platform and conversion settings stay as they were.
     */
    public void useWebLogicThinClientDriver(){
        setDriverClassName("weblogic.jdbc.t3Client.Driver");
        setDriverURLHeader("jdbc:weblogic:t3Client:");
    }

    /**
     * Like the thin-client variant above, this sets the driver class and header without touching
     * the platform.
     */
    public void useWebLogicThinDriver(){
        setDriverClassName("weblogic.jdbc.t3.Driver");
        setDriverURLHeader("jdbc:weblogic:t3:");
    }
}
