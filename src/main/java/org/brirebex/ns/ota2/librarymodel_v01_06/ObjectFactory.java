/*
 * Acts as the JAXB registry for the library model package, where JAXB finds the top-level XML
 * elements it can read and write and the objects it builds for them. The no-argument create
 * methods return new, empty model objects. The one-argument create methods wrap an object the
 * caller has already filled in a JAXBElement, taking its QName from one of the static constants.
 * That wrapper lets a bare model object be marshalled as a root element. The class holds only
 * static constants and no per-instance state, so any instance behaves the same.
 */
package org.brirebex.ns.ota2.librarymodel_v01_06;

import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
	
	private final static QName _Aliases_QNAME = new QName("http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", "Aliases");
	private final static QName _Attribute_QNAME = new QName("http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06",
			"Attribute");
	private final static QName _BusinessObject_QNAME = new QName("http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06",
			"BusinessObject");
	private final static QName _CoreObject_QNAME = new QName("http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06",
			"CoreObject");
	private final static QName _Documentation_QNAME = new QName("http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06",
			"Documentation");
	private final static QName _DocumentationPatch_QNAME = new QName(
			"http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", "DocumentationPatch");
	/**
	 * The local part Element is paired with the Property class in createElement, so a Property
	 * wrapped there is written as an Element tag; no QName is named after Property.
	 */
	private final static QName _Element_QNAME = new QName("http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06",
			"Element");
	private final static QName _EnumerationClosed_QNAME = new QName(
			"http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", "Enumeration_Closed");
	private final static QName _EnumerationOpen_QNAME = new QName(
			"http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", "Enumeration_Open");
	private final static QName _Equivalent_QNAME = new QName("http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06",
			"Equivalent");
	private final static QName _Example_QNAME = new QName("http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06",
			"Example");
	private final static QName _Extension_QNAME = new QName("http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06",
			"Extension");
	private final static QName _ExtensionPointFacet_QNAME = new QName(
			"http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", "ExtensionPointFacet");
	/**
	 * ContextualFacet is the element name, while the Java class it wraps is FacetContextual.
	 */
	private final static QName _ContextualFacet_QNAME = new QName(
			"http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", "ContextualFacet");
	private final static QName _Folder_QNAME = new QName("http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06",
			"Folder");
	private final static QName _FolderItem_QNAME = new QName("http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06",
			"FolderItem");
	private final static QName _Indicator_QNAME = new QName("http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06",
			"Indicator");
	private final static QName _Library_QNAME = new QName("http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06",
			"Library");
	private final static QName _Operation_QNAME = new QName("http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06",
			"Operation");
	private final static QName _Role_QNAME = new QName("http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", "Role");
	private final static QName _Service_QNAME = new QName("http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06",
			"Service");
	private final static QName _Simple_QNAME = new QName("http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06",
			"Simple");
	/**
	 * ValueWithAttrs is the shorter element name used for the ValueWithAttributes class.
	 */
	private final static QName _ValueWithAttrs_QNAME = new QName(
			"http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", "ValueWithAttrs");
	private final static QName _Parameter_QNAME = new QName("http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06",
			"Parameter");
	private final static QName _ParamGroup_QNAME = new QName("http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06",
			"ParamGroup");
	private final static QName _ActionRequest_QNAME = new QName(
			"http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", "ActionRequest");
	private final static QName _ActionResponse_QNAME = new QName(
			"http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", "ActionResponse");
	private final static QName _Action_QNAME = new QName("http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06",
			"Action");
	private final static QName _ResourceParentRef_QNAME = new QName(
			"http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", "ResourceParentRef");
	private final static QName _Resource_QNAME = new QName("http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06",
			"Resource");
	private final static QName _ChoiceObject_QNAME = new QName("http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06",
			"ChoiceObject");
	
	/**
	 * The public no-argument constructor lets JAXB and callers create the registry reflectively;
	 * there are no fields to initialise.
	 */
	public ObjectFactory() {
	}
	
	/**
	 * Returns a new Attribute with every field at its default, to be filled through setters before
	 * it is wrapped or marshalled; the other no-argument create methods follow the same pattern
	 * for their own classes.
	 */
	public Attribute createAttribute() {
		return new Attribute();
	}
	
	public BusinessObject createBusinessObject() {
		return new BusinessObject();
	}
	
	public CoreObject createCoreObject() {
		return new CoreObject();
	}
	
	public Documentation createDocumentation() {
		return new Documentation();
	}
	
	public DocumentationPatch createDocumentationPatch() {
		return new DocumentationPatch();
	}
	
	/**
	 * Property has no element of its own name; wrap it with createElement to write it out as an
	 * Element.
	 */
	public Property createProperty() {
		return new Property();
	}
	
	public EnumerationClosed createEnumerationClosed() {
		return new EnumerationClosed();
	}
	
	public EnumerationOpen createEnumerationOpen() {
		return new EnumerationOpen();
	}
	
	public Equivalent createEquivalent() {
		return new Equivalent();
	}
	
	public Example createExample() {
		return new Example();
	}
	
	public Extension createExtension() {
		return new Extension();
	}
	
	public ExtensionPointFacet createExtensionPointFacet() {
		return new ExtensionPointFacet();
	}
	
	/**
	 * The matching element wrapper is createContextualFacet, so unlike most pairs here the builder
	 * and the wrapper have different names.
	 */
	public FacetContextual createFacetContextual() {
		return new FacetContextual();
	}
	
	public Folder createFolder() {
		return new Folder();
	}
	
	public FolderItem createFolderItem() {
		return new FolderItem();
	}
	
	public Indicator createIndicator() {
		return new Indicator();
	}
	
	public Library createLibrary() {
		return new Library();
	}
	
	/**
	 * Example of what a no-argument method yields: the new Operation has a null name, null
	 * request, response and notification facets, and a null equivalent list that getEquivalent
	 * creates on its first call.
	 */
	public Operation createOperation() {
		return new Operation();
	}
	
	public Role createRole() {
		return new Role();
	}
	
	public Service createService() {
		return new Service();
	}
	
	public Simple createSimple() {
		return new Simple();
	}
	
	/**
	 * The element wrapper for this class is createValueWithAttrs, named after the shorter element
	 * name rather than the class.
	 */
	public ValueWithAttributes createValueWithAttributes() {
		return new ValueWithAttributes();
	}
	
	/**
	 * A new Parameter starts with fieldName and location null even though both are required XML
	 * attributes, so the caller must set them before marshalling.
	 */
	public Parameter createParameter() {
		return new Parameter();
	}
	
	/**
	 * In the new ParamGroup, idGroup is a primitive boolean and starts as false, while name and
	 * facetName start null and its parameter list is created on first access.
	 */
	public ParamGroup createParamGroup() {
		return new ParamGroup();
	}
	
	public ActionRequest createActionRequest() {
		return new ActionRequest();
	}
	
	public ActionResponse createActionResponse() {
		return new ActionResponse();
	}
	
	public Action createAction() {
		return new Action();
	}
	
	public ResourceParentRef createResourceParentRef() {
		return new ResourceParentRef();
	}
	
	public Resource createResource() {
		return new Resource();
	}
	
	public ChoiceObject createChoiceObject() {
		return new ChoiceObject();
	}
	
	/**
	 * This and the no-argument methods after it build classes that have no QName constant or
	 * element wrapper here, so this factory offers no way to write them as top-level elements.
	 */
	public AdditionalDoc createAdditionalDoc() {
		return new AdditionalDoc();
	}
	
	public ContextDeclaration createContextDeclaration() {
		return new ContextDeclaration();
	}
	
	public Description createDescription() {
		return new Description();
	}
	
	public EnumValue createEnumValue() {
		return new EnumValue();
	}
	
	public Facet createFacet() {
		return new Facet();
	}
	
	public NamespaceImport createNamespaceImport() {
		return new NamespaceImport();
	}
	
	public RoleList createRoleList() {
		return new RoleList();
	}
	
	public SimpleFacet createSimpleFacet() {
		return new SimpleFacet();
	}
	
	public FacetAction createFacetAction() {
		return new FacetAction();
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "Aliases")
	public JAXBElement<List<String>> createAliases(List<String> value) {
		// List.class is cast to the raw Class because a class literal for List<String> cannot be
		// written, so the declared type is plain List. The null scope argument makes the element
		// global rather than scoped to an enclosing class, and every wrapper below passes null the
		// same way.
		return new JAXBElement<List<String>>(_Aliases_QNAME, ((Class) List.class), null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "Attribute")
	public JAXBElement<Attribute> createAttribute(Attribute value) {
		// Overloads the no-argument createAttribute: it keeps the same name but wraps an existing
		// value instead of building one. The value is not checked here; passing null yields a
		// JAXBElement whose isNil() reports true.
		return new JAXBElement<Attribute>(_Attribute_QNAME, Attribute.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "BusinessObject")
	public JAXBElement<BusinessObject> createBusinessObject(BusinessObject value) {
		return new JAXBElement<BusinessObject>(_BusinessObject_QNAME, BusinessObject.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "CoreObject")
	public JAXBElement<CoreObject> createCoreObject(CoreObject value) {
		return new JAXBElement<CoreObject>(_CoreObject_QNAME, CoreObject.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "Documentation")
	public JAXBElement<Documentation> createDocumentation(Documentation value) {
		return new JAXBElement<Documentation>(_Documentation_QNAME, Documentation.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "DocumentationPatch")
	public JAXBElement<DocumentationPatch> createDocumentationPatch(DocumentationPatch value) {
		return new JAXBElement<DocumentationPatch>(_DocumentationPatch_QNAME, DocumentationPatch.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "Element")
	public JAXBElement<Property> createElement(Property value) {
		// The method is named after the element rather than the class. It wraps a Property under
		// the Element QName, so reading an Element back yields a JAXBElement holding a Property.
		return new JAXBElement<Property>(_Element_QNAME, Property.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "Enumeration_Closed")
	public JAXBElement<EnumerationClosed> createEnumerationClosed(EnumerationClosed value) {
		// The declared type passed here is EnumerationClosed.class, so JAXB writes the value with
		// that class's mapping under the Enumeration_Closed name.
		return new JAXBElement<EnumerationClosed>(_EnumerationClosed_QNAME, EnumerationClosed.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "Enumeration_Open")
	public JAXBElement<EnumerationOpen> createEnumerationOpen(EnumerationOpen value) {
		// This method mirrors createEnumerationClosed but uses the Enumeration_Open QName and the
		// EnumerationOpen class.
		return new JAXBElement<EnumerationOpen>(_EnumerationOpen_QNAME, EnumerationOpen.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "Equivalent")
	public JAXBElement<Equivalent> createEquivalent(Equivalent value) {
		return new JAXBElement<Equivalent>(_Equivalent_QNAME, Equivalent.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "Example")
	public JAXBElement<Example> createExample(Example value) {
		return new JAXBElement<Example>(_Example_QNAME, Example.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "Extension")
	public JAXBElement<Extension> createExtension(Extension value) {
		return new JAXBElement<Extension>(_Extension_QNAME, Extension.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "ExtensionPointFacet")
	public JAXBElement<ExtensionPointFacet> createExtensionPointFacet(ExtensionPointFacet value) {
		return new JAXBElement<ExtensionPointFacet>(_ExtensionPointFacet_QNAME, ExtensionPointFacet.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "ContextualFacet")
	public JAXBElement<FacetContextual> createContextualFacet(FacetContextual value) {
		// Wraps a FacetContextual under the ContextualFacet QName, pairing with the no-argument
		// createFacetContextual.
		return new JAXBElement<FacetContextual>(_ContextualFacet_QNAME, FacetContextual.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "Folder")
	public JAXBElement<Folder> createFolder(Folder value) {
		return new JAXBElement<Folder>(_Folder_QNAME, Folder.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "FolderItem")
	public JAXBElement<FolderItem> createFolderItem(FolderItem value) {
		return new JAXBElement<FolderItem>(_FolderItem_QNAME, FolderItem.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "Indicator")
	public JAXBElement<Indicator> createIndicator(Indicator value) {
		return new JAXBElement<Indicator>(_Indicator_QNAME, Indicator.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "Library")
	public JAXBElement<Library> createLibrary(Library value) {
		// Like every wrapper here, this one does not copy or validate the Library; whatever the
		// caller set on it is what gets marshalled.
		return new JAXBElement<Library>(_Library_QNAME, Library.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "Operation")
	public JAXBElement<Operation> createOperation(Operation value) {
		return new JAXBElement<Operation>(_Operation_QNAME, Operation.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "Role")
	public JAXBElement<Role> createRole(Role value) {
		return new JAXBElement<Role>(_Role_QNAME, Role.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "Service")
	public JAXBElement<Service> createService(Service value) {
		return new JAXBElement<Service>(_Service_QNAME, Service.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "Simple")
	public JAXBElement<Simple> createSimple(Simple value) {
		return new JAXBElement<Simple>(_Simple_QNAME, Simple.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "ValueWithAttrs")
	public JAXBElement<ValueWithAttributes> createValueWithAttrs(ValueWithAttributes value) {
		// Wraps a ValueWithAttributes under the ValueWithAttrs QName; the method name follows the
		// element, not the class.
		return new JAXBElement<ValueWithAttributes>(_ValueWithAttrs_QNAME, ValueWithAttributes.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "Parameter")
	public JAXBElement<Parameter> createParameter(Parameter value) {
		// The wrapped Parameter is marshalled with whatever fieldName and location the caller set;
		// the factory fills in nothing.
		return new JAXBElement<Parameter>(_Parameter_QNAME, Parameter.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "ParamGroup")
	public JAXBElement<ParamGroup> createParamGroup(ParamGroup value) {
		return new JAXBElement<ParamGroup>(_ParamGroup_QNAME, ParamGroup.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "ActionRequest")
	public JAXBElement<ActionRequest> createActionRequest(ActionRequest value) {
		// ActionRequest and ActionResponse each get their own QName, so the two are written as
		// distinct elements even if their content looks alike.
		return new JAXBElement<ActionRequest>(_ActionRequest_QNAME, ActionRequest.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "ActionResponse")
	public JAXBElement<ActionResponse> createActionResponse(ActionResponse value) {
		return new JAXBElement<ActionResponse>(_ActionResponse_QNAME, ActionResponse.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "Action")
	public JAXBElement<Action> createAction(Action value) {
		return new JAXBElement<Action>(_Action_QNAME, Action.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "ResourceParentRef")
	public JAXBElement<ResourceParentRef> createResourceParentRef(ResourceParentRef value) {
		// Wraps a ResourceParentRef under its own element name, which matches the class name here.
		return new JAXBElement<ResourceParentRef>(_ResourceParentRef_QNAME, ResourceParentRef.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "Resource")
	public JAXBElement<Resource> createResource(Resource value) {
		return new JAXBElement<Resource>(_Resource_QNAME, Resource.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", name = "ChoiceObject")
	public JAXBElement<ChoiceObject> createChoiceObject(ChoiceObject value) {
		// Every wrapper follows the same pattern: a QName constant, an @XmlElementDecl with the
		// same local part, and usually a no-argument create method for the class. A new top-level
		// element needs the first two to stay in step.
		return new JAXBElement<ChoiceObject>(_ChoiceObject_QNAME, ChoiceObject.class, null, value);
	}
	
}
