package syritec.orbit.pass;

public class PassFactory {
  /** Class of objects created by the loop */
  private Class passClass;
  /** Format instance that can format passes created by the loop */
  private PassFormatter passFormatter;
  
  /**
   * Constructor
   * @param passClass
   * @param passFormatter
   */
  public PassFactory(Class passClass, PassFormatter passFormatter) {
    this.passClass = passClass;
    this.passFormatter = passFormatter;
  }
  
  public PassFormatter getPassFormatter() {
    return passFormatter;
  }
  
  public Pass newPassInstance() throws IllegalAccessException, InstantiationException {
    // The class must be a Pass subclass with an accessible no-argument constructor; otherwise
    // instantiation or the cast throws.
    return (Pass)passClass.newInstance();
  }
  

}
