package org.brirebex.common;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the org.brirebex.common package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: org.brirebex.common
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link DataPolicy }
     * 
     */
    public DataPolicy createDataPolicy() {
        // Because of @XmlRegistry, a JAXBContext built for this package finds its classes through
        // these methods. Removing a method can drop that class from the context unless another
        // bound class references it.
        return new DataPolicy();
    }

    /**
     * Create an instance of {@link DataPolicyDetail }
     * 
     */
    public DataPolicyDetail createDataPolicyDetail() {
        return new DataPolicyDetail();
    }

    /**
     * Create an instance of {@link Encryption }
     * 
     */
    public Encryption createEncryption() {
        return new Encryption();
    }

    /**
     * Create an instance of {@link EncryptionDetail }
     * 
     */
    public EncryptionDetail createEncryptionDetail() {
        return new EncryptionDetail();
    }

    /**
     * Create an instance of {@link TransactionInitiator }
     * 
     */
    public TransactionInitiator createTransactionInitiator() {
        return new TransactionInitiator();
    }

    /**
     * Create an instance of {@link TransactionInitiatorDetail }
     * 
     */
    public TransactionInitiatorDetail createTransactionInitiatorDetail() {
        return new TransactionInitiatorDetail();
    }

    /**
     * Create an instance of {@link EnumBookingChannel }
     * 
     */
    public EnumBookingChannel createEnumBookingChannel() {
        // Every method returns a new instance and caches nothing, so callers own the result and
        // may modify it freely.
        return new EnumBookingChannel();
    }

    /**
     * Create an instance of {@link EnumCodelistSource }
     * 
     */
    public EnumCodelistSource createEnumCodelistSource() {
        return new EnumCodelistSource();
    }

    /**
     * Create an instance of {@link EnumDataPolicyType }
     * 
     */
    public EnumDataPolicyType createEnumDataPolicyType() {
        return new EnumDataPolicyType();
    }

    /**
     * Create an instance of {@link EnumRecordActionType }
     * 
     */
    public EnumRecordActionType createEnumRecordActionType() {
        return new EnumRecordActionType();
    }

    /**
     * Create an instance of {@link EnumTargetProcessingSystem }
     * 
     */
    public EnumTargetProcessingSystem createEnumTargetProcessingSystem() {
        return new EnumTargetProcessingSystem();
    }

    /**
     * Create an instance of {@link EnumTravelSector }
     * 
     */
    public EnumTravelSector createEnumTravelSector() {
        // The object is created empty, with reference fields null and primitive booleans false.
        // Nothing is filled in.
        return new EnumTravelSector();
    }

    /**
     * Create an instance of {@link EnumUniqueIDType }
     * 
     */
    public EnumUniqueIDType createEnumUniqueIDType() {
        // Enum types cannot be created by a factory. EnumUniqueIDTypeBase enters the context
        // through the value field of EnumUniqueIDType.
        return new EnumUniqueIDType();
    }

    /**
     * Create an instance of {@link EnumURLContext }
     * 
     */
    public EnumURLContext createEnumURLContext() {
        // EnumURLContextBase is reached the same way, through the value field of EnumURLContext.
        return new EnumURLContext();
    }

    /**
     * Create an instance of {@link CodeList }
     * 
     */
    public CodeList createCodeList() {
        return new CodeList();
    }

    /**
     * Create an instance of {@link ContextualCode }
     * 
     */
    public ContextualCode createContextualCode() {
        return new ContextualCode();
    }

    /**
     * Create an instance of {@link ContextualID }
     * 
     */
    public ContextualID createContextualID() {
        return new ContextualID();
    }

    /**
     * Create an instance of {@link ExchangeRate }
     * 
     */
    public ExchangeRate createExchangeRate() {
        // The new ExchangeRate has toCurrency, exchangeRate and exchangeDateTime null even though
        // the schema marks them required. The caller must set them.
        return new ExchangeRate();
    }

    /**
     * Create an instance of {@link InitiatorAirline }
     * 
     */
    public InitiatorAirline createInitiatorAirline() {
        return new InitiatorAirline();
    }

    /**
     * Create an instance of {@link InitiatorBookingChannel }
     * 
     */
    public InitiatorBookingChannel createInitiatorBookingChannel() {
        return new InitiatorBookingChannel();
    }

    /**
     * Create an instance of {@link InitiatorID }
     * 
     */
    public InitiatorID createInitiatorID() {
        return new InitiatorID();
    }

    /**
     * Create an instance of {@link InitiatorTravelAgent }
     * 
     */
    public InitiatorTravelAgent createInitiatorTravelAgent() {
        return new InitiatorTravelAgent();
    }

    /**
     * Create an instance of {@link IdentifierCountry }
     * 
     */
    public IdentifierCountry createIdentifierCountry() {
        return new IdentifierCountry();
    }

    /**
     * Create an instance of {@link IdentifierCurrency }
     * 
     */
    public IdentifierCurrency createIdentifierCurrency() {
        // A new IdentifierCurrency starts with decimalPlaces null and pricingFilingInd false.
        return new IdentifierCurrency();
    }

    /**
     * Create an instance of {@link IdentifierLanguage }
     * 
     */
    public IdentifierLanguage createIdentifierLanguage() {
        // A new IdentifierLanguage starts with primaryInd false, which cannot be told apart from
        // an explicit false.
        return new IdentifierLanguage();
    }

    /**
     * Create an instance of {@link MessagePassword }
     * 
     */
    public MessagePassword createMessagePassword() {
        return new MessagePassword();
    }

    /**
     * Create an instance of {@link ProcessingCurrency }
     * 
     */
    public ProcessingCurrency createProcessingCurrency() {
        return new ProcessingCurrency();
    }

    /**
     * Create an instance of {@link ProcessingLanguage }
     * 
     */
    public ProcessingLanguage createProcessingLanguage() {
        return new ProcessingLanguage();
    }

    /**
     * Create an instance of {@link TargetSystem }
     * 
     */
    public TargetSystem createTargetSystem() {
        return new TargetSystem();
    }

    /**
     * Create an instance of {@link TimeWindow }
     * 
     */
    public TimeWindow createTimeWindow() {
        return new TimeWindow();
    }

    /**
     * Create an instance of {@link TimeZone }
     * 
     */
    public TimeZone createTimeZone() {
        return new TimeZone();
    }

    /**
     * Create an instance of {@link Transaction }
     * 
     */
    public Transaction createTransaction() {
        return new Transaction();
    }

}
